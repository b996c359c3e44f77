package app.ixrizo.presenter;

import app.similar.FileUtils;

import a.g.a.a.d_2;
import a.l.b.v;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.TextureModel;

import h.a.e_2;
import h.a.j.b.a_2;
import h.a.k.b_2;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Saves texture images under the app files directory and reports the outcome to its view.
 */
public class TextureDownloader implements TextureDownloadContract {

    public TextureDownloadView view;

    public TextureDownloader(TextureDownloadView view) {
        this.view = view;
    }


    @SuppressLint("CheckResult")
    public final void downloadTextures(final List<TextureModel> textureModels, final boolean showErrorOnFailure) {

        e_2.a(() -> {
            Context context = view.getContext();
            s.a.a_2.d.a("Download and cache images started", new Object[0]);
            try {
                d_2.a(context.getFilesDir()+"/textures/wall");
                d_2.a(context.getFilesDir()+"/textures/floor");

                File wallFolderImages = new File(context.getFilesDir()+"/textures/wall");
                File floorFolderImages = new File(context.getFilesDir()+"/textures/floor");

                Log.d("Sam Example","current textures count"+(wallFolderImages.list().length+floorFolderImages.list().length)+"x"+textureModels.size()+"x");

                // A type of "w" in any case goes to the wall folder; every other type goes to the
                // floor folder. The file is saved as
                // "<filesDir>/textures/<wall|floor>/<name>.jpg".
                for (int i = 0; i < textureModels.size(); i++) {
                    TextureModel textureModel = textureModels.get(i);

                    if (textureModel.getTextureType().toLowerCase().equals("w")) {
                        String path = textureModel.getName();
                        String target = context.getFilesDir()+"/textures/wall/"+path+".jpg";
                        // Names that resolve outside the folder are skipped. For example, "../x"
                        // resolves to textures/x.jpg.
                        if (!isInsideFolder(wallFolderImages, new File(target))) continue;
                        Bitmap bitmap = v.a().a(textureModel.getImagePath()).b();
                        FileUtils.saveBitmap(target, bitmap);
                    } else {
                        String path = textureModel.getName();
                        String target = context.getFilesDir()+"/textures/floor/"+path+".jpg";
                        if (!isInsideFolder(floorFolderImages, new File(target))) continue;
                        Bitmap bitmap = v.a().a(textureModel.getImagePath()).b();
                        FileUtils.saveBitmap(target, bitmap);
                    }
                }

                s.a.a_2.d.a("Download and cache images finished", new Object[0]);
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException("Error downloading textures");
            }

            return (e_2.a(""));
        }).b(h.a.o.b_2.b()).a(a_2.a()).a(new h.a.g_2() {
            @Override
            public void onSubscribe(b_2 d) {
            }

            @Override
            public void onNext(Object fileName) {
                String file = (String) fileName;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                // Both the error and the ready callback fire only when showErrorOnFailure is
                // false.
                if (!showErrorOnFailure)
                    view.showErrorMessage(R.string.error_downloading_textures);
            }

            @Override
            public void onComplete() {
                if (!showErrorOnFailure) {
                    view.onTexturesReady();
                }
            }
        });

    }

    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // The trailing separator stops a sibling such as "wall2/a.jpg" from matching "wall". It
        // also means the folder itself does not count as inside.
        String folderPath = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(folderPath);
    }

}
