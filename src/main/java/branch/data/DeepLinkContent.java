/*
 * Holds the attributes of one deep-linked item and moves them between three forms: a JSONObject,
 * an Android Parcel and the live object. fromJson reads the known keys into typed fields and
 * copies every remaining key into the BranchMetadata as strings. toJson writes the metadata first
 * and then lays the non-empty typed fields on top. writeToParcel and the private Parcel
 * constructor must keep the same field order. fromCurrentSession builds an instance from the
 * BranchClient's latest referring parameters.
 */
package branch.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import lx.BranchClient;
import lx.BranchJsonReader;
import lx.BranchKey;
import lx.BranchLogger;

import nx.BranchMetadata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** <p>Content attributes of a deep link, convertible to and from JSON and parcels.</p> */
public class DeepLinkContent implements Parcelable {
    /**
     * Required by the Parcelable contract; createFromParcel delegates to the private Parcel
     * constructor, so that constructor's read order governs unparcelling.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public DeepLinkContent createFromParcel(Parcel in) {
            return new DeepLinkContent(in);
        }

        @Override
        public DeepLinkContent[] newArray(int size) {
            return new DeepLinkContent[size];
        }
    };

    public enum Visibility {
        PUBLIC, PRIVATE
    }
    private Visibility searchVisibility= Visibility.PUBLIC;
    private Visibility localVisibility = Visibility.PUBLIC;
    /**
     * Zero means no expiry: toJson writes this value only when it is greater than zero.
     */
    private long expiryTime = 0;
    /**
     * Defaults to the construction time in epoch milliseconds; fromJson and the Parcel constructor
     * overwrite it.
     */
    private long creationTimestamp = System.currentTimeMillis();
    private BranchMetadata metadata = new BranchMetadata();
    private final ArrayList<String> keywords = new ArrayList<>();
    /**
     * imageUrl starts as null while the other strings start empty; toJson treats null and empty
     * alike through TextUtils.isEmpty and omits both.
     */
    private String canonicalIdentifier = "", canonicalUrl = "", contentTitle = "", contentDescription = "", imageUrl;

    public DeepLinkContent() {
        super();
    }

    /**
     * <p>Reads the {@link DeepLinkContent} from the latest referring parameters.</p>
     *
     * @return The {@link DeepLinkContent} from the latest session, or null if there is none.
     */
    static public DeepLinkContent fromCurrentSession() {
        // Stays null unless BranchClient exists, the latest referring parameters are non-null, and
        // either the clicked-link flag is true or the referring parameters array is non-empty.
        DeepLinkContent metadata = null;
        final BranchClient branch = BranchClient.getInstance();
        if (branch != null) {
            try {
                if (branch.getLatestReferringParams() != null) {
                    // has() is checked first so that a missing flag falls through to the array
                    // test instead of throwing; a present flag that cannot be read as a boolean
                    // makes getBoolean throw, and the catch below turns that into a null result.
                    if (branch.getLatestReferringParams().has("+clicked_branch_link") && branch.getLatestReferringParams().getBoolean("+clicked_branch_link")) {
                        metadata = fromJson(branch.getLatestReferringParams());
                    } else if (branch.getLatestReferringParamsArray() != null && branch.getLatestReferringParamsArray().length() > 0) {
                        metadata = fromJson(branch.getLatestReferringParams());
                    }
                }
            } catch (Exception e) {
                BranchLogger.log(e.getMessage());
            }
        }
        return metadata;
    }

    public static DeepLinkContent fromJson(JSONObject json) {
        DeepLinkContent content = null;
        JSONArray keywords = null;
        try {
            // The object is created first, so any later failure still returns it, holding the
            // fields read so far and defaults for the rest.
            content = new DeepLinkContent();
            final BranchJsonReader.Builder reader = new BranchJsonReader.Builder(json);
            content.contentTitle = reader.getString(BranchKey.ContentTitle.getKey());
            content.canonicalIdentifier = reader.getString(BranchKey.CanonicalIdentifier.getKey());
            content.canonicalUrl = reader.getString(BranchKey.CanonicalUrl.getKey());
            content.contentDescription = reader.getString(BranchKey.ContentDesc.getKey());
            content.imageUrl = reader.getString(BranchKey.ContentImgUrl.getKey());
            content.expiryTime = reader.getLong(BranchKey.ContentExpiryTime.getKey());
            final Object keywordsObj = reader.getValue(BranchKey.ContentKeyWords.getKey());
            // Keywords may arrive as a JSONArray or as a string holding JSON array text, so the
            // string ["a","b"] gives two keywords; any other type is ignored, and a malformed
            // string throws into the catch.
            if (keywordsObj instanceof JSONArray) {
                keywords = (JSONArray) keywordsObj;
            } else if (keywordsObj instanceof String) {
                keywords = new JSONArray((String) keywordsObj);
            }
            if (keywords != null) {
                for (int index = 0; index < keywords.length(); index++) {
                    // An element that is not a String throws ClassCastException, which ends
                    // parsing at this point; keywords already added stay in the list.
                    content.keywords.add((String) keywords.get(index));
                }
            }
            final Object pubObj = reader.getValue(BranchKey.PublicallyIndexable.getKey());
            // A Boolean maps true to PUBLIC; an Integer maps only 1 to PUBLIC, so 0 or 2 give
            // PRIVATE; an absent key or any other type leaves the PUBLIC default.
            if(pubObj instanceof Boolean) content.searchVisibility = (Boolean)pubObj ? Visibility.PUBLIC : Visibility.PRIVATE;
            else if(pubObj instanceof Integer) content.searchVisibility = ((int)pubObj == 1) ? Visibility.PUBLIC : Visibility.PRIVATE;

            content.localVisibility = reader.getBoolean(BranchKey.LocallyIndexable.getKey()) ? Visibility.PUBLIC : Visibility.PRIVATE;
            content.creationTimestamp = reader.getLong(BranchKey.CreationTimestamp.getKey());
            content.metadata = BranchMetadata.fromReader(reader);
            // Keys left in the reader are kept as custom metadata
            final JSONObject readerJson = reader.getJsonObject();
            final Iterator<String> keys = readerJson.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                // optString turns each value into text, so a nested object or array is stored as
                // its JSON string.
                content.metadata.put(key, readerJson.optString(key));
            }
        } catch (Exception e) {
            BranchLogger.log(e.getMessage());
        }
        return content;
    }

    private DeepLinkContent(Parcel in) {
        // Delegating to the no-argument constructor runs the field initializers, so the keywords
        // list exists and any field not read keeps its default.
        this();
        // Reads must follow the exact order and types of writeToParcel; a single mismatch misreads
        // every later field.
        this.creationTimestamp = in.readLong();
        this.canonicalIdentifier = in.readString();
        this.canonicalUrl = in.readString();
        this.contentTitle = in.readString();
        this.contentDescription = in.readString();
        this.imageUrl = in.readString();
        this.expiryTime = in.readLong();
        // The int is an ordinal index into Visibility.values(), so it depends on the order of the
        // enum's constants.
        this.searchVisibility = Visibility.values()[in.readInt()];
        ArrayList keywords = (ArrayList)in.readSerializable();
        if (keywords != null) this.keywords.addAll(keywords);
        this.metadata = in.readParcelable(BranchMetadata.class.getClassLoader());
        this.localVisibility = Visibility.values()[in.readInt()];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * <p>Whether a deep link is locally indexable within device.</p>
     *
     * @return A {@link Boolean} specifying whether the {@link DeepLinkContent} is locally indexed.
     */
    public boolean isLocallyIndexable() {
        return localVisibility == Visibility.PUBLIC;
    }

    public boolean isPubliclyIndexable() {
        return searchVisibility == Visibility.PUBLIC;
    }

    /**
     * Set user defined metadata content in {@link DeepLinkContent} object
     *
     * @param metadata Denoted user defined data for content
     * @return This DeepLinkContent instance to allow chained calling
     */
    public DeepLinkContent setMetadata(BranchMetadata metadata) {
        this.metadata = metadata;
        return this;
    }

    /**
     * @return Returns {@link DeepLinkContent} instance as JSON formatted object.
     */
    public JSONObject toJson() {
        final JSONObject content = new JSONObject();
        try {
            final JSONObject metadata = this.metadata.getJson();
            // Custom metadata is copied first so that the typed fields put below replace any
            // metadata entry with the same key.
            final Iterator<String> keys = metadata.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                content.put(key, metadata.get(key));
            }
            if (!TextUtils.isEmpty(contentTitle)) {
                content.put(BranchKey.ContentTitle.getKey(), contentTitle);
            }
            if (!TextUtils.isEmpty(canonicalIdentifier)) {
                content.put(BranchKey.CanonicalIdentifier.getKey(), canonicalIdentifier);
            }
            if (!TextUtils.isEmpty(canonicalUrl)) {
                content.put(BranchKey.CanonicalUrl.getKey(), canonicalUrl);
            }
            if (keywords.size() > 0) {
                final JSONArray keywordsArray = new JSONArray();
                for (final String keyword : keywords) {
                    keywordsArray.put(keyword);
                }
                content.put(BranchKey.ContentKeyWords.getKey(), keywordsArray);
            }
            if (!TextUtils.isEmpty(contentDescription)) {
                content.put(BranchKey.ContentDesc.getKey(), contentDescription);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                content.put(BranchKey.ContentImgUrl.getKey(), imageUrl);
            }
            if (expiryTime > 0) {
                content.put(BranchKey.ContentExpiryTime.getKey(), expiryTime);
            }
            // The two visibility flags and the creation timestamp are always written, unlike the
            // optional fields above.
            content.put(BranchKey.PublicallyIndexable.getKey(), isPubliclyIndexable());
            content.put(BranchKey.LocallyIndexable.getKey(), isLocallyIndexable());
            content.put(BranchKey.CreationTimestamp.getKey(), creationTimestamp);
        } catch (JSONException e) {
            BranchLogger.log(e.getMessage());
        }
        return content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.creationTimestamp);
        dest.writeString(this.canonicalIdentifier);
        dest.writeString(this.canonicalUrl);
        dest.writeString(this.contentTitle);
        dest.writeString(this.contentDescription);
        dest.writeString(this.imageUrl);
        dest.writeLong(this.expiryTime);
        // Enum values travel as ordinals; reordering or inserting Visibility constants changes how
        // existing ordinals are read back.
        dest.writeInt(this.searchVisibility.ordinal());
        dest.writeSerializable(this.keywords);
        dest.writeParcelable(this.metadata, flags);
        dest.writeInt(this.localVisibility.ordinal());
    }
}
