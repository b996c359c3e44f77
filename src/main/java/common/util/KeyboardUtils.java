/*
 * Shared static helpers for the app. The largest parts are the single lazily built Moshi for
 * JSON:API and the deserializers that read through it, and the conversion of a project asset into
 * a tagged image. The rest are small wrappers around the screen, keyboard, bitmap, file, image
 * loading and share intents. The helpers keep no state beyond the cached Moshi.
 */
package common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.furniture.details.Furniture;
import app.network.adapters.LinksTypeAdapter;
import app.payload.TaggedUri;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.calvevik.artyhome.customviews.TagView;
import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.models.dto.Area;
import com.calvevik.artyhome.models.dto.AssetDetail;
import com.calvevik.artyhome.models.dto.AssetTag;
import com.calvevik.artyhome.models.dto.CategoryRole;
import com.calvevik.artyhome.models.dto.ChatMessage;
import com.calvevik.artyhome.models.dto.LikeAssetResponse;
import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.ModelAnchor;
import com.calvevik.artyhome.models.dto.ModelColor;
import com.calvevik.artyhome.models.dto.ModelTag;
import com.calvevik.artyhome.models.dto.PDModelColor;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.models.dto.ProjectCategory;
import com.calvevik.artyhome.models.dto.ProjectTag;
import com.calvevik.artyhome.models.dto.ProjectType;
import com.calvevik.artyhome.models.dto.ProjectUser;
import com.calvevik.artyhome.models.dto.Role;
import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.models.dto.TagType;
import com.calvevik.artyhome.models.dto.Texture;
import com.calvevik.artyhome.models.dto.Tip;
import com.calvevik.artyhome.models.dto.TipAsset;
import com.calvevik.artyhome.models.dto.Unknown;
import com.calvevik.artyhome.models.dto.User;
import com.calvevik.artyhome.models.dto.UserCategory;
import com.calvevik.artyhome.models.dto.UserFavoriteProfessionalRequest;
import com.calvevik.artyhome.models.dto.UserRole;
import com.squareup.moshi.Moshi;
import com.squareup.picasso.Picasso;

import com.github.junrar.Junrar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ResourceAdapterFactory;

/**
 * The app's shared helpers: screen and keyboard, the JSON:API mapper, bitmaps and files, sharing.
 */
public class KeyboardUtils {

    /**
     * Built on the first call to getMapper and reused afterwards; code that reads this field
     * directly sees null until that first call.
     */
    public static Moshi mapper;

    /**
     * One Moshi for the whole app, knowing every JSON:API resource type and the links object.
     * ModelColor goes before PDModelColor: both are type "model_color", and the later one wins.
     */
    public static synchronized Moshi getMapper() {
        // The check and the build happen inside the synchronized method, so concurrent first calls
        // still create only one Moshi.
        if (mapper == null) {
            ResourceAdapterFactory jsonApiFactory = ResourceAdapterFactory.builder()
                    .add(ARModel.class).add(AssetDetail.class).add(AssetTag.class).add(CategoryRole.class)
                    .add(ChatMessage.class).add(LikeAssetResponse.class).add(ModelAnchor.class).add(ModelColor.class)
                    .add(ModelTag.class).add(PDModelColor.class).add(Project.class).add(ProjectAsset.class)
                    .add(ProjectCategory.class).add(ProjectTag.class).add(ProjectType.class).add(ProjectUser.class)
                    .add(Role.class).add(TagDetail.class).add(TagType.class)
                    .add(Texture.class).add(Tip.class).add(TipAsset.class).add(Unknown.class).add(User.class)
                    .add(UserCategory.class).add(UserFavoriteProfessionalRequest.class).add(UserRole.class)
                    .build();
            // The JSON:API factory handles the registered resource types, and Links values go
            // through LinksTypeAdapter.
            mapper = new Moshi.Builder().add(jsonApiFactory).add(Links.class, new LinksTypeAdapter()).build();
        }
        return mapper;
    }

    /**
     * The resource a serialized single-resource document holds, or null if the text is no such
     * document.
     */
    public static Object deserialize(String serialized) {
        try {
            // The text is parsed as a raw Document, so the concrete resource class is chosen from
            // the JSON's type field through the mapper's registrations.
            Document document = getMapper().adapter(Document.class).fromJson(serialized);
            // The JSON literal null parses to a null document, which is returned as null.
            return document == null ? null : document.asObjectDocument().get();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static User deserializeUser(String serialized) {
        // Throws ClassCastException if the stored document holds a resource of another type.
        return (User) deserialize(serialized);
    }

    public static Project deserializeProject(String serialized) {
        return (Project) deserialize(serialized);
    }

    public static boolean isTablet() {
        return DeviceUtils.isTablet();
    }

    public static boolean isLandscape() {
        return ScreenUtils.isLandscape();
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int dpToPx(int dp, Context context) {
        // Scales by the screen density and rounds to the nearest pixel: 16 dp at density 2.625
        // gives 42 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void setKeyboardVisible(View view, boolean visible, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            // Focus is requested first because the input method shows for the view that has focus.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding works from the window token, so the view does not need focus, only to be
            // attached to a window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        setKeyboardVisible(view, false, view.getContext());
    }

    /**
     * The longest side a bitmap may have to still be drawn as one texture on common devices.
     */
    public static int getMaxBitmapSize() {
        return 4096;
    }

    /**
     * Draws a drawable resource (bitmap or vector) into a new bitmap of its intrinsic size.
     */
    public static Bitmap getBitmap(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // The drawable must report a positive intrinsic size, because createBitmap throws for a
        // width or height that is zero or below.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable draws only inside its bounds, so without this step the bitmap would stay
        // blank.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The result is sized to the rotated content, with filtering on: a 400x300 bitmap turned
        // by 90 degrees comes back 300x400.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100; failures are only printed.
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        // Try-with-resources closes the stream whether compress succeeds or throws.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new empty JPEG file, named by the time, in the app's pictures folder.
     */
    public static File createImageFile(Context context) throws IOException {
        // Locale.US keeps the timestamp in ASCII digits whatever the device language is.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds its own random part between the prefix and the suffix, so two calls
        // in the same second still get different names.
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * Extracts a RAR archive (a model's .rar) into the destination; a failure is thrown.
     */
    public static void unrar(File archive, File destination) throws Exception {
        Junrar.extract(archive, destination);
    }

    public static void loadImage(String url, ImageView imageView) {
        Picasso.get().load(url).into(imageView);
    }

    /**
     * The asset's image with one tag per asset detail, placed at the detail's area, titled with
     * the detail's title. The tag's category (furniture types), materials, styles and brand are the
     * names of its tag details of tag types 1, 2, 3 and 4, comma separated.
     */
    public static TaggedUri toTaggedUri(ProjectAsset asset) {
        ArrayList<TagView.Tag> tags = new ArrayList<>();
        // Each asset detail becomes exactly one tag, in the order the details come.
        for (AssetDetail detail : asset.getAssetDetails()) {
            // Only the first area of a detail is used; a detail without an area gets its tag at
            // (0.5, 0.5).
            Area area = detail.getArea().length > 0 ? detail.getArea()[0] : null;
            TagView.Tag tag = new TagView.Tag(area == null ? new PointF(0.5f, 0.5f) : new PointF(area.x, area.y));
            tag.name = detail.getTitle();
            ArrayList<String> categories = new ArrayList<>();
            ArrayList<String> materials = new ArrayList<>();
            ArrayList<String> styles = new ArrayList<>();
            ArrayList<String> brands = new ArrayList<>();
            for (AssetTag assetTag : detail.getAsset_tag()) {
                TagDetail tagDetail = assetTag.getTagDetail();
                // Tag details with any other tag type id are left out of every field.
                switch (tagDetail.getTag_type_id()) {
                    case 1:
                        categories.add(tagDetail.getName());
                        break;
                    case 2:
                        materials.add(tagDetail.getName());
                        break;
                    case 3:
                        styles.add(tagDetail.getName());
                        break;
                    case 4:
                        brands.add(tagDetail.getName());
                        break;
                }
            }
            // Names are joined in the order they came: Oak and Glass give "Oak, Glass", and no
            // names give an empty string.
            tag.category = TextUtils.join(", ", categories);
            tag.materials = TextUtils.join(", ", materials);
            tag.styles = TextUtils.join(", ", styles);
            tag.brand = TextUtils.join(", ", brands);
            tags.add(tag);
        }
        return new TaggedUri(Uri.parse(asset.getHQImage()), tags);
    }

    public static void shareLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        // A null title leaves the chooser with the system's default title.
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void shareAsset(ProjectAsset asset, Activity activity) {
        shareLink(activity, asset.getHQImage());
    }

    public static void shareFurniture(Furniture furniture, Activity activity) {
        // The text sent is the name and the image link joined by one space.
        shareLink(activity, furniture.getName() + " " + furniture.getHQImage());
    }
}
