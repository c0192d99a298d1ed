// Stand-in for Firebase Auth's PhoneAuthCredential: a phone number verification result.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

/** Phone credential (provider "phone"); the on-device accounts cannot verify phone numbers. */
public class PhoneAuthCredential extends AuthCredential implements Parcelable, Cloneable {

    public static final Creator<PhoneAuthCredential> CREATOR = new Creator<PhoneAuthCredential>() {
        @Override
        public PhoneAuthCredential createFromParcel(Parcel in) {
            return new PhoneAuthCredential(in.readString(), in.readString());
        }

        @Override
        public PhoneAuthCredential[] newArray(int size) {
            return new PhoneAuthCredential[size];
        }
    };

    private final String verificationId;
    private final String smsCode;

    public PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    @Override
    public String getProvider() {
        return "phone";
    }

    @Override
    public PhoneAuthCredential clone() {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(verificationId);
        dest.writeString(smsCode);
    }
}
