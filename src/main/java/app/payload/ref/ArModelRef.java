/*
 * Mutable holder that wraps a single ARModel reference and has no behaviour.
 */
package app.payload.ref;

import com.calvevik.artyhome.models.dto.ARModel;

public class ArModelRef {
    public ARModel arModel;
}
