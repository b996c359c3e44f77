package app.ixrizo.presenter;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.Texture;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Hands each emitted texture list to the downloader with the same background flag.
 */
public class TextureDownloadObserver implements Observer<List<Texture>> {

    public final TextureDownloader presenter;
    public final boolean inBackground;

    public TextureDownloadObserver(TextureDownloader presenter, boolean inBackground) {
        this.presenter = presenter;
        this.inBackground = inBackground;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(List<Texture> textureModels) {
        presenter.downloadTextures(textureModels,inBackground);
    }

    @Override
    public void onError(Throwable e) {
        // The network error shows only when inBackground is false. When it is true, failures
        // pass silently.
        if (!inBackground) {
            presenter.view.showErrorMessage(R.string.error_network);
        }
    }

    @Override
    public void onComplete() {

    }
}
