/*
 * Holds the outcome of a prerequisite check: a pass/fail code, a message, per-field errors and
 * optional legal documents, filled from JSON by generated Moshi adapters and passed across Android
 * components as a Parcelable. Nested Error and Source objects write themselves inline into the
 * parent's Parcel, and the parent's CREATOR reads them back through their own CREATORs in the same
 * sequence. Nullable values that are not strings are preceded by an int flag, 0 for null and 1 for
 * present.
 */
package com.cynenix.scootersharing.io.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cynenix.response.MspLegalDocuments
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PrerequisiteResponse(
    val code: Code?,
    val message: String?,
    val errors: List<Error>?,
    val legalDocuments: MspLegalDocuments?
) : Parcelable {
    
    override fun describeContents(): Int {
        return 0
    }
    
    /**
     * Layout: code flag and name, message, errors flag, count and entries, then legalDocuments;
     * CREATOR reads in this exact order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (code == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(code.name)
        }
        // writeString accepts null, so message needs no presence flag.
        dest.writeString(message)
        if (errors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Example: two errors give 1, then 2, then for each error its source flag, source name
            // if present, and message.
            dest.writeInt(errors.size)
            for (error in errors) {
                // Each entry goes inline without a class name, so the reader must already know it
                // is an Error.
                error.writeToParcel(dest, flags)
            }
        }
        // writeParcelable records null itself, so legalDocuments needs no separate flag.
        dest.writeParcelable(legalDocuments, flags)
    }
    
    @Keep
    enum class Code {
        PREREQUISITE_PASSED,
        PREREQUISITE_FAILED
    }
    
    @Keep
    @JsonClass(generateAdapter = true)
    data class Error(
        val source: Source,
        val message: String?
    ) : Parcelable {
        
        override fun describeContents(): Int {
            return 0
        }
        
        override fun writeToParcel(dest: Parcel, flags: Int) {
            source.writeToParcel(dest, flags)
            dest.writeString(message)
        }
        
        @Keep
        @JsonClass(generateAdapter = true)
        data class Source(
            val field: SourceState?
        ) : Parcelable {
            
            override fun describeContents(): Int {
                return 0
            }
            
            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (field == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    // Stored by constant name; reading uses valueOf, which throws for a name
                    // SourceState lacks.
                    dest.writeString(field.name)
                }
            }
            
            @Keep
            enum class SourceState {
                MISSING_NAME,
                MISSING_BIRTH_DATE,
                UNDER_MINIMUM_AGE,
                MISSING_ADDRESS,
                ADDRESS_NOT_VALIDATED,
                NO_PAYMENT_PROFILES,
                PROVIDER_INCOMPATIBLE,
                MISSING_PHONE_NUMBER,
                PHONE_NUMBER_UNVERIFIED
            }

            internal companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Source> =
                    object : Parcelable.Creator<Source> {
                        override fun createFromParcel(parcel: Parcel): Source {
                            
                            val tempField = parcel.readInt()
                            val sourceState = if (tempField == 0) {
                                null
                            } else {
                                SourceState.valueOf(parcel.readString()!!)
                            }
                            return Source(sourceState)
                        }
                        
                        override fun newArray(size: Int): Array<Source?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }

        internal companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Error> =
                object : Parcelable.Creator<Error> {
                    override fun createFromParcel(parcel: Parcel): Error {
                        
                        // Reads the source first because writeToParcel wrote it before the
                        // message.
                        return Error(
                            Source.CREATOR.createFromParcel(parcel),
                            parcel.readString()
                        )
                    }
                    
                    override fun newArray(size: Int): Array<Error?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrerequisiteResponse> =
            object : Parcelable.Creator<PrerequisiteResponse> {
                override fun createFromParcel(parcel: Parcel): PrerequisiteResponse {
                    
                    val tempCode = parcel.readInt()
                    val code = if (tempCode == 0) {
                        null
                    } else {
                        Code.valueOf(parcel.readString()!!)
                    }
                    val message = parcel.readString()
                    var errors: MutableList<Error>? = null
                    // Presence flag for errors; 0 leaves the list null, which stays distinct from
                    // an empty list.
                    val first = parcel.readInt() != 0
                    if (first) {
                        val size = parcel.readInt()
                        // Capacity comes from the stored count, and exactly that many Error
                        // entries are read before moving on to legalDocuments.
                        errors = ArrayList(size)
                        for (i in 0 until size) {
                            errors.add(Error.CREATOR.createFromParcel(parcel))
                        }
                    }
                    return PrerequisiteResponse(
                        code,
                        message,
                        errors,
                        parcel.readParcelable(PrerequisiteResponse::class.java.classLoader)
                    )
                }
                
                override fun newArray(size: Int): Array<PrerequisiteResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
