/*
 * Empty interface implemented by TextureDownloader; it declares no methods.
 */
package app.ixrizo.presenter;

public interface TextureDownloadContract {
}
