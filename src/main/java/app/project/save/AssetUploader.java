/*
 * Uploads selected images one after another as multipart requests and collects the URL the server
 * returns for each one. The caller must set selectedUris and assetUrls before calling uploadNext,
 * and must set a listener to learn when all uploads are done. assetUrls also counts progress: its
 * size is the index of the next Uri to upload, so only one upload is in flight at a time. Each
 * observer is added to disposables, so clearing that container cancels the chain.
 */
package app.project.save;

import android.net.Uri;

import com.calvevik.artyhome.models.dto.FileAssetResponse;
import com.calvevik.artyhome.networking.retrofit.services.MultipartService;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.network.api.ApiManager;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AssetUploader {
    public CompositeDisposable disposables = new CompositeDisposable();
    public ErrorHandler errorHandler;
    public HashMap<Uri, String> assetUrls;
    public ArrayList<Uri> selectedUris;
    public UploadListener listener;

    public AssetUploader(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public interface UploadListener {
        void onUploadsFinished(HashMap<Uri, String> assetUrls);
    }

    /**
     * Uploads the first selected image that has no asset URL yet and continues
     * with the next one until every selected image is uploaded.
     */
    public final void uploadNext() {
        // selectedUris must have more entries than assetUrls, or get throws. The Uri's path is
        // read as a local file path. Example: with three Uris and two already uploaded, size 2
        // picks selectedUris.get(2).
        File file = new File(selectedUris.get(assetUrls.size()).getPath());

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

        // A second form part named type carries the fixed text project_asset next to the file
        // part.
        RequestBody requestType = RequestBody.create(MediaType.parse("text/plain"), "project_asset");

        String name = file.getName();
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", name, requestFile);

        HashMap<String, RequestBody> hashMap = new HashMap<>();
        hashMap.put("type", requestType);

        RxDisposableObserver observer = new RxDisposableObserver(errorHandler) {
            @Override
            public void onNext(Object response) {
                FileAssetResponse assetResponse = (FileAssetResponse) response;
                // Stores the returned URL under the Uri just uploaded. The index is read before
                // put runs, so size() still equals that Uri's index.
                assetUrls.put(selectedUris.get(assetUrls.size()), assetResponse.getData().getAttributes().getAsset_data());

                // The chain continues while Uris remain; once the sizes match, the listener, if
                // set, gets the full map. A failed upload never reaches onNext, so the chain stops
                // there and the listener is not called.
                if (selectedUris.size() > assetUrls.size()) {
                    uploadNext();
                } else if (listener != null) {
                    listener.onUploadsFinished(assetUrls);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        ApiManager.INSTANCE.resolveService(ApiManager.INSTANCE.multipartService, MultipartService.class)
                .postImageAsset(body, hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        disposables.add(observer);
    }
}
