package app.similar;

import app.ar.session.ArSessionEvent;
import app.ar.session.ArSessionListener;

/**
 * Empty session callbacks, so subclasses override only the ones they need.
 */
public abstract class EmptyArListener implements ArSessionListener {
    @Override
    public void onSessionReady(ArSessionEvent event) {

    }

    @Override
    public void onTrackingStarted(ArSessionEvent event) {

    }

    @Override
    public void onTrackingLost(ArSessionEvent event) {

    }
}
