/*
 * Parcelable holder for a room's title, description, image, scene data and ids, plus creation and
 * autosave flags. It is built empty with resource-based defaults, from a Project, or from a
 * Parcel, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package app.cyrevia;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvevik.artyhome.ArtyHomeApplication;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.Project;

public class SavedRoom implements Parcelable {
    public String roomId;
    /**
     * Defaults are read from the application's resources at construction, so the application
     * instance must already exist; the Parcel and Project constructors overwrite them.
     */
    public String title = ArtyHomeApplication.instance.getString(R.string.untitled);
    public String description = ArtyHomeApplication.instance.getString(R.string.no_description);
    public String imageUrl;
    public String data;
    public String projectAssetId;
    public boolean isCreation = true;
    public boolean isAutosave = false;

    /**
     * Reads fields in exactly the order writeToParcel writes them, with projectAssetId last after
     * the two flag bytes; reordering either side shifts every later value.
     */
    public SavedRoom(Parcel in) {
        roomId = in.readString();
        title = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        data = in.readString();
        // Any nonzero byte counts as true; writeToParcel only writes 1 or 0.
        isCreation = in.readByte() != 0;
        isAutosave = in.readByte() != 0;
        projectAssetId = in.readString();
    }

    public static final Creator<SavedRoom> CREATOR = new Creator<SavedRoom>() {
        @Override
        public SavedRoom createFromParcel(Parcel in) {
            return new SavedRoom(in);
        }

        @Override
        public SavedRoom[] newArray(int size) {
            return new SavedRoom[size];
        }
    };

    /**
     * Leaves the resource defaults, isCreation true, and every id, image and data null.
     */
    public SavedRoom() {

    }

    /**
     * roomId is never set here and stays null.
     */
    public SavedRoom(Project project) {
        this.title = project.getName();
        this.description = project.getDescription();
        // With no assets, imageUrl and projectAssetId stay null; otherwise both come from the
        // first asset.
        if (!project.getProject_asset().isEmpty()) {
            this.imageUrl = project.getProject_asset().get(0).getHQImage();
            this.projectAssetId = project.getProject_asset().get(0).getId();
        }

        // Requires scene data on the project; a null getScene_data() would throw here.
        this.data = project.getScene_data().getData();
        this.isCreation = false;
        this.isAutosave = false;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SavedRoom{");
        sb.append("id='").append(roomId).append('\'');
        sb.append(", projectAssetId='").append(projectAssetId).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", imageUrl='").append(imageUrl).append('\'');
        sb.append(", data='").append(data).append('\'');
        sb.append(", isCreation=").append(isCreation);
        sb.append(", isAutosave=").append(isAutosave);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int idx) {
        parcel.writeString(roomId);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(imageUrl);
        parcel.writeString(data);
        parcel.writeByte((byte) (isCreation ? 1 : 0));
        parcel.writeByte((byte) (isAutosave ? 1 : 0));
        parcel.writeString(projectAssetId);
    }
}
