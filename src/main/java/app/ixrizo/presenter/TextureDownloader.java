/*
 * Downloads texture images and caches them as JPEG files in textures/wall and textures/floor under
 * the app's files directory. downloadTextures builds a deferred Observable whose body runs on an
 * IO thread. That body fetches each image synchronously through Picasso and writes it to disk. The
 * result comes back on the main thread. The view supplies the Context and gets onTexturesReady or
 * an error message, but only for foreground requests. isInsideFolder decides which target paths
 * are written at all.
 */
package app.ixrizo.presenter;


import com.blankj.utilcode.util.FileUtils;
import com.squareup.picasso.Picasso;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.Texture;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class TextureDownloader implements TextureDownloadContract {

    /**
     * Supplies the Context and receives the result callbacks; it is read when the deferred work
     * runs, not when downloadTextures is called.
     */
    public TextureDownloadView view;

    public TextureDownloader(TextureDownloadView view) {
        this.view = view;
    }


    @SuppressLint("CheckResult")
    public final void downloadTextures(final List<Texture> textureModels, final boolean inBackground) {

        // defer holds back the folder and download work until subscription, and subscribeOn moves
        // that work to an IO thread; an exception thrown inside reaches onError below.
        Observable.defer(() -> {
            Context context = view.getContext();
            timber.log.Timber.d("Download and cache images started");
            try {
                FileUtils.createOrExistsDir(context.getFilesDir()+"/textures/wall");
                FileUtils.createOrExistsDir(context.getFilesDir()+"/textures/floor");

                File wallFolderImages = new File(context.getFilesDir()+"/textures/wall");
                File floorFolderImages = new File(context.getFilesDir()+"/textures/floor");

                Log.d("Sam Example","current textures count"+(wallFolderImages.list().length+floorFolderImages.list().length)+"x"+textureModels.size()+"x");

                for (int i = 0; i < textureModels.size(); i++) {
                    Texture textureModel = textureModels.get(i);

                    // A type of "w", in either case, selects the wall folder; every other type
                    // goes to floor.
                    if (textureModel.getTextureType().toLowerCase().equals("w")) {
                        String path = textureModel.getName();
                        String target = context.getFilesDir()+"/textures/wall/"+path+".jpg";
                        // A texture whose name resolves outside the wall folder is skipped, not
                        // written.
                        if (!isInsideFolder(wallFolderImages, new File(target))) continue;
                        Bitmap bitmap = Picasso.get().load(textureModel.getImagePath()).get();
                        app.similar.FileUtils.saveBitmap(target, bitmap);
                    } else {
                        String path = textureModel.getName();
                        String target = context.getFilesDir()+"/textures/floor/"+path+".jpg";
                        if (!isInsideFolder(floorFolderImages, new File(target))) continue;
                        Bitmap bitmap = Picasso.get().load(textureModel.getImagePath()).get();
                        app.similar.FileUtils.saveBitmap(target, bitmap);
                    }
                }

                timber.log.Timber.d("Download and cache images finished");
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException from Picasso or from path resolution ends the loop, so later
                // textures are not fetched, and it surfaces through onError.
                throw new RuntimeException("Error downloading textures");
            }

            return (Observable.just(""));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object fileName) {
                String file = (String) fileName;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                // Both the error and the ready callback fire only when inBackground is
                // false.
                if (!inBackground)
                    view.showErrorMessage(R.string.error_downloading_textures);
            }

            @Override
            public void onComplete() {
                if (!inBackground) {
                    view.onTexturesReady();
                }
            }
        });

    }

    /**
     * Resolves both paths canonically and checks that the file path starts with the folder path
     * plus a separator. Example: folder .../textures/wall with name "oak" gives
     * .../textures/wall/oak.jpg, which is accepted; name "../floor/oak" resolves to
     * .../textures/floor/oak.jpg, which is rejected. The added separator also stops a sibling such
     * as .../textures/wallpaper from matching.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(folderPath);
    }

}
