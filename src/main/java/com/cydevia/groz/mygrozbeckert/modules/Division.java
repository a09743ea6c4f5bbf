package com.cydevia.groz.mygrozbeckert.modules;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The division holds some modules
 */
public class Division implements Parcelable {

    /**
     * Name of the resource string
     */
    private int name;
    /**
     * The ID of this division
     */
    private ModuleFactory.DivisionId divisionId;
    /**
     * The key to the database
     */
    private String couchDbKey;

    /**
     * Default constructor
     *
     * @param nameResId     The resource id pointing to the name of this Division
     * @param divisionId    The id of this Division
     * @param couchDbViewID The couch ID that should be called to receive the modules of this Division
     */
    Division(int nameResId, ModuleFactory.DivisionId divisionId, String couchDbViewID) {
        // Stores a string resource id, not text; getName returns this id.
        this.name = nameResId;
        this.divisionId = divisionId;
        this.couchDbKey = couchDbViewID;
    }


    public static final Creator<Division> CREATOR = new Creator<Division>() {
        @Override
        public Division createFromParcel(Parcel in) {
            return new Division(in);
        }

        @Override
        public Division[] newArray(int size) {
            return new Division[size];
        }
    };

    /**
     * The read order must match writeToParcel exactly: name, divisionId ordinal, couchDbKey.
     */
    protected Division(Parcel in) {
        name = in.readInt();
        // Ordinals are written to the parcel, so reordering DivisionId values changes the mapping
        // of parceled data.
        divisionId = ModuleFactory.DivisionId.values()[in.readInt()];
        couchDbKey = in.readString();
    }

    /**
     * Equality depends only on divisionId; name and couchDbKey are ignored. hashCode matches it.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof Division)) return false;
        return getDivisionId() == ((Division) obj).getDivisionId();
    }

    @Override
    public int hashCode() {
        return getDivisionId().hashCode();
    }


    //region getter and setter

    public String getCouchDbKey() {
        return couchDbKey;
    }

    public ModuleFactory.DivisionId getDivisionId() {
        return divisionId;
    }

    public int getName() {
        return name;
    }
    //endregion

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(name);
        // divisionId must not be null here, or ordinal() throws.
        dest.writeInt(divisionId.ordinal());
        dest.writeString(couchDbKey);
    }
}
