/*
 * Models a user as a JSON:API resource of type "user", with attributes mapped to snake_case keys
 * for both Moshi (@Json) and Gson (@SerializedName), and with projects, categories and roles held
 * as relationships resolved through the resource's getContext() or getDocument(). Role checks walk
 * the user_role list and compare each linked Role's id as a string; isBrand also decides whether
 * getFullName shows the company name. Project lists come from a cached list when one is set,
 * otherwise from the project relationship, and the like totals sum over that list. getUserRole
 * dereferences userRole directly, so hasUserRole is the guard callers can test first.
 */
package com.calvevik.artyhome.models.dto;

import com.squareup.moshi.Json;

import android.text.TextUtils;
import android.util.Log;

import common.util.KeyboardUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "user")

public class User extends Resource {
    /**
     * Fields without a name annotation, like this one, use the field name itself as the JSON key.
     */
    public Boolean show_contact_info;
    /**
     * Attributes use boxed types so a key absent from the payload stays null; the int, double and
     * boolean accessors unbox them, so they must only be called once the field is set.
     */
    @Json(name = "account_id")
    @SerializedName("account_id")
    public Integer accountId;
    public String address;
    public String description;
    @Json(name = "company_name")
    @SerializedName("company_name")
    public String companyName;
    /**
     * Only the Moshi name is given here and on vatNumber; for Gson the Java field name is already
     * the key.
     */
    @Json(name = "email")
    public String email;
    @Json(name = "firstname")
    @SerializedName("firstname")
    public String firstName;
    @Json(name = "image_data")
    @SerializedName("image_data")
    public String imageData;
    @Json(name = "lastname")
    @SerializedName("lastname")
    public String lastName;
    public Double latitude;
    public Double longitude;
    public String password;
    @Json(name = "password_confirmation")
    @SerializedName("password_confirmation")
    public String passwordConfirmation;
    public String phone;
    @Json(name = "profile_image_path")
    @SerializedName("profile_image_path")
    public String profileImagePath;


    public HasMany<Project> project;

    public Boolean favored_by_user;

    /**
     * Local cache of resolved projects; transient keeps it out of Moshi and Gson output, and
     * getProject prefers it over the project relationship.
     */
    public transient List<Project> projects;

    public String status;

    @Json(name = "push_notification_token")
    @SerializedName("push_notification_token")
    public String pushNotificationToken;
    @Json(name = "enable_push_notifications")
    @SerializedName("enable_push_notifications")
    public Boolean pushNotifications;

    @Json(name = "enable_chat")
    @SerializedName("enable_chat")
    public Boolean chatEnabled;
    @Json(name = "enable_chat_notifications")
    @SerializedName("enable_chat_notifications")
    public Boolean chatNotifications;

    @Json(name = "vat_number")
    public String vatNumber;

    public HasMany<CategoryRole> role_category;

    @Json(name = "website_url")
    @SerializedName("website_url")
    public String websiteUrl;

    @Json(name = "number_of_views")
    @SerializedName("number_of_views")
    public Integer numberOfViews;

    @Json(name = "user_category")
    @SerializedName("user_category")
    public HasMany<UserCategory> userCategory;

    @Json(name = "user_role")
    @SerializedName("user_role")
    public HasMany<UserRole> userRole;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * A brand user shows companyName; anyone else shows first and last name joined by one space,
     * e.g. "Ann" and "Lee" give "Ann Lee", and a null part appears as the text null.
     */
    public String getFullName() {
        if (isBrand()) {
            return companyName;
        }
        return firstName + " " + lastName;
    }


    public void setFirstname(String firstName) {
        this.firstName = firstName;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    /**
     * Takes the first character of each name part and upper-cases it, skipping null or empty
     * parts: "ada" and "lovelace" give "AL", a null first name with "smith" gives "S", and two
     * null parts give "".
     */
    public String getInitials() {
        String firstNameInitials = "";
        if (firstName != null && firstName.length() > 0) {
            firstNameInitials = firstName.substring(0, 1);
        }

        String lastNameInitials = "";
        if (lastName != null && lastName.length() > 0) {
            lastNameInitials = lastName.substring(0, 1);
        }

        return firstNameInitials.toUpperCase() + lastNameInitials.toUpperCase();
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getNumberOfViews() {
        return numberOfViews;
    }

    public void setNumberOfViews(int numberOfViews) {
        this.numberOfViews = numberOfViews;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword_confirmation() {
        return passwordConfirmation;
    }

    public void setPassword_confirmation(String passwordConfirmation) {
        this.passwordConfirmation = passwordConfirmation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProfileImagePath() {
        return profileImagePath;
    }

    public void setProfileImagePath(String profileImagePath) {
        this.profileImagePath = profileImagePath;
    }

    /**
     * Order matters: the cached list wins, then the relationship resolved against the context, and
     * with neither an empty list is returned so the like totals can loop without a null check.
     */
    public List<Project> getProject() {
        if (projects != null) {
            return projects;
        }
        if (project != null) {
            return project.get(getContext());
        }
        return new ArrayList<>();
    }

    /**
     * Resolves the relationship right away and caches the result, so later getProject calls return
     * that list rather than resolving again; a null argument fails on the get call.
     */
    public void setProject(HasMany<Project> project) {
        this.project = project;
        this.projects = project.get(getContext());
    }

    public void setProjects(List<Project> projects) {
        this.projects = projects;
    }

    public String getPushNotificationToken() {
        return pushNotificationToken;
    }

    public void setPushNotificationToken(String pushNotificationToken) {
        this.pushNotificationToken = pushNotificationToken;
    }

    /**
     * Each pass calls getUserRole again, resolving the list afresh.
     */
    public String getRoleId() {
        for (int i = 0; i < getUserRole().size(); i++) {
            String id = String.valueOf(getUserRole().get(i).getRole().getId());

            // Roles "5" and "6" are both reported as "5"
            if (TextUtils.equals(id, "5")) {
                return "5";
            }

            if (TextUtils.equals(id, "6")) {
                return "5";
            }
        }
        // With no role 5 or 6 in the list, the id of the second listed role is returned, so the
        // list must hold at least two roles at this point.
        return String.valueOf(getUserRole().get(1).getRole().getId());
    }

    /**
     * Built from the user_category relationship, one CategoryRole per UserCategory in the same
     * order; the role_category field is not read here.
     */
    public List<CategoryRole> getRole_category() {
        List<CategoryRole> roleCategoryList = new ArrayList<>();
        List<UserCategory> userCategories = getUserCategory();
        if (userCategories.size() > 0) {
            for (int i = 0; i < userCategories.size(); i++) {
                roleCategoryList.add(userCategories.get(i).getRoleCategory());
            }
        }
        return roleCategoryList;
    }

    public void setRole_category(HasMany<CategoryRole> role_category) {
        this.role_category = role_category;
    }

    /**
     * Serializes the whole context Document this user belongs to, not just this resource, using
     * the Moshi adapter from KeyboardUtils.getMapper().
     */
    public String getSerilizedValue() {
        return KeyboardUtils.getMapper().adapter(Document.class).toJson(this.getContext());
    }

    public Boolean getShow_contact_info() {
        return show_contact_info;
    }

    public void setShow_contact_info(Boolean show_contact_info) {
        this.show_contact_info = show_contact_info;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Sums number_of_likes of every asset across every project, e.g. one project with assets of 3
     * and 4 likes and another with one asset of 5 likes gives 12.
     */
    public int getTotalAssetsLikes() {
        int likes = 0;

        for (Project project : getProject()) {
            for (ProjectAsset projectAsset : project.getProject_asset()) {
                likes += projectAsset.getNumber_of_likes();
            }
        }

        return likes;
    }

    /**
     * Sums only each project's own like count; asset likes are counted separately by
     * getTotalAssetsLikes.
     */
    public int getTotalProjectLikes() {
        int likes = 0;
        for (Project project : getProject()) {
            likes += project.getLikes();
        }

        return likes;
    }

    /**
     * Returns an empty list when the relationship is absent, which getRole_category relies on.
     */
    public List<UserCategory> getUserCategory() {
        if (userCategory != null) {
            return userCategory.get(getContext());
        }
        return new ArrayList<>();
    }

    public void setUserCategory(HasMany<UserCategory> userCategory) {
        this.userCategory = userCategory;

    }

    public List<UserRole> getUserRole() {
        return userRole.get(getDocument());
    }

    public void setUserRole(HasMany<UserRole> userRole) {
        this.userRole = userRole;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
    }

    public String getWebsiteUrl() {
        // A null or empty URL is normalized to "", so callers never see null here.
        if (TextUtils.isEmpty(websiteUrl)) return "";
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public boolean hasUserRole() {
        return userRole != null;
    }

    /**
     * A user is a brand when any linked role has id 6; without a role relationship this returns
     * false instead of resolving.
     */
    public boolean isBrand() {
        if (userRole == null) {
            return false;
        }
        final List<UserRole> availableUserRole = getUserRole();
        int size = availableUserRole.size();
        for (int i = 0; i < size; i++) {
            String id = String.valueOf(availableUserRole.get(i).getRole().getId());
            if (TextUtils.equals(id, "6")) {
                return true;
            }
        }
        return false;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public boolean isChatNotifications() {
        return chatNotifications;
    }

    public void setChatNotifications(boolean chatNotifications) {
        this.chatNotifications = chatNotifications;
    }

    /**
     * True for brands, or for any user with a role whose id is 3.
     */
    public boolean isDesignerOrBrand() {
        if (userRole == null) {
            return false;
        }
        if (isBrand()) {
            return true;
        }
        final List<UserRole> availableUserRole = getUserRole();
        int size = availableUserRole.size();
        for (int i = 0; i < size; i++) {
            String id = String.valueOf(availableUserRole.get(i).getRole().getId());
            if (TextUtils.equals(id, "3")) {
                return true;
            }
        }
        return false;
    }

    public boolean isFavored_by_user() {
        return favored_by_user;
    }

    public void setFavored_by_user(boolean favored_by_user) {
        this.favored_by_user = favored_by_user;
    }

    public boolean isPushNotifications() {
        return pushNotifications;
    }

    public void setPushNotifications(boolean pushNotifications) {
        this.pushNotifications = pushNotifications;
    }

    /**
     * Appends each role name followed by ", ", so two roles give "A, B, " with a trailing
     * separator and no roles give ""; the count and each name are also logged under the "RoleTag"
     * tag.
     */
    public String rolesToString() {
        StringBuilder rolesBuilder = new StringBuilder();
        List<UserRole> allUserRoles = userRole.get(getContext());
        Log.d("RoleTag", "size " + allUserRoles.size());
        for (UserRole eachUserRole : allUserRoles) {
            Log.d("RoleTag", eachUserRole.getRole().getName());
            rolesBuilder.append(eachUserRole.getRole().getName() + ", ");
        }

        return rolesBuilder.toString();
    }
}
