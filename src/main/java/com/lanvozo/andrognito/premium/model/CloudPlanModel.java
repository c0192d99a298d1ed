/*
 * Holds one cloud plan's id, name, price, storage, bandwidth, transfer allowance and display
 * order, and lets it pass between Android components as a Parcelable. CREATOR rebuilds instances
 * through the protected Parcel constructor, which reads fields in the same order writeToParcel
 * writes them, so the two must change together. equals, hashCode and toString cover all seven
 * fields, and the two equality methods treat each numeric field the same way so that equal objects
 * hash equally.
 */
package com.lanvozo.andrognito.premium.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.Exported;
import app.core.SerializedKey;

public class CloudPlanModel implements Parcelable {
    /**
     * Android looks up this static field by the name CREATOR to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls.
     */
    public static final Creator<CloudPlanModel> CREATOR = new Creator<CloudPlanModel>() {
        public CloudPlanModel createFromParcel(Parcel source) {
            return new CloudPlanModel(source);
        }

        public CloudPlanModel[] newArray(int size) {
            return new CloudPlanModel[size];
        }
    };

    @SerializedKey("id")
    public String planId;
    @SerializedKey("name")
    public String planName;
    @SerializedKey("price")
    public double price;
    @SerializedKey("storageAvailable")
    public double storageAvailable;
    @SerializedKey("bandwidthAvailable")
    public double bandwidthAvailable;
    @SerializedKey("transfersAvailable")
    public long transfersAvailable;
    /**
     * Unlike the other fields, planOrder carries no SerializedKey annotation.
     */
    public int planOrder;

    public CloudPlanModel() {
    }

    @Exported
    public String getPlanId() {
        return planId;
    }

    @Exported
    public String getPlanName() {
        return planName;
    }

    @Exported
    public void setPlanName(String planName) {
        this.planName = planName;
    }

    @Exported
    public double getPrice() {
        return price;
    }

    @Exported
    public double getStorageAvailable() {
        return storageAvailable;
    }

    @Exported
    public void setStorageAvailable(double storageAvailable) {
        this.storageAvailable = storageAvailable;
    }

    @Exported
    public double getBandwidthAvailable() {
        return bandwidthAvailable;
    }

    @Exported
    public void setBandwidthAvailable(double bandwidthAvailable) {
        this.bandwidthAvailable = bandwidthAvailable;
    }

    @Exported
    public long getTransfersAvailable() {
        return transfersAvailable;
    }

    @Exported
    public int getPlanOrder() {
        return planOrder;
    }

    @Exported
    public void setPlanOrder(int planOrder) {
        this.planOrder = planOrder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CloudPlanModel that = (CloudPlanModel) o;

        // Double.compare counts two NaN values as equal and counts 0.0 and -0.0 as different. This
        // matches the doubleToLongBits values that hashCode uses.
        if (Double.compare(that.price, price) != 0) return false;
        if (Double.compare(that.storageAvailable, storageAvailable) != 0) return false;
        if (Double.compare(that.bandwidthAvailable, bandwidthAvailable) != 0) return false;
        // transfersAvailable is a long, widened to double here. hashCode widens it the same way,
        // so the two methods stay consistent.
        if (Double.compare(that.transfersAvailable, transfersAvailable) != 0) return false;
        if (planOrder != that.planOrder) return false;

        // A null id or name is equal only to another null.
        if (planId != null ? !planId.equals(that.planId) : that.planId != null) return false;
        return planName != null ? planName.equals(that.planName) : that.planName == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = planId != null ? planId.hashCode() : 0;
        result = 31 * result + (planName != null ? planName.hashCode() : 0);
        // Each double is folded to an int by XORing the high 32 bits of its bit pattern into the
        // low 32. For a price of 1.0, doubleToLongBits gives 0x3FF0000000000000, temp ^ (temp >>>
        // 32) gives 0x3FF000003FF00000, and the cast keeps 0x3FF00000.
        temp = Double.doubleToLongBits(price);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(storageAvailable);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(bandwidthAvailable);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(transfersAvailable);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // planOrder is already an int, so it is added without folding.
        result = 31 * result + planOrder;
        return result;
    }

    @Override
    public String toString() {
        // The labels id and name follow the serialized keys rather than the field names.
        return "CloudPlanModel{" +
                "id='" + planId + '\'' +
                ", name='" + planName + '\'' +
                ", price=" + price +
                ", storageAvailable=" + storageAvailable +
                ", bandwidthAvailable=" + bandwidthAvailable +
                ", transfersAvailable=" + transfersAvailable +
                ", planOrder=" + planOrder +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is two strings, three doubles, a long and an int. A Parcel holds no
        // field names, so the Parcel constructor must read in exactly this order.
        dest.writeString(this.planId);
        dest.writeString(this.planName);
        dest.writeDouble(this.price);
        dest.writeDouble(this.storageAvailable);
        dest.writeDouble(this.bandwidthAvailable);
        dest.writeLong(this.transfersAvailable);
        dest.writeInt(this.planOrder);
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no special objects such as file descriptors.
        return 0;
    }

    protected CloudPlanModel(Parcel in) {
        this.planId = in.readString();
        this.planName = in.readString();
        this.price = in.readDouble();
        this.storageAvailable = in.readDouble();
        this.bandwidthAvailable = in.readDouble();
        this.transfersAvailable = in.readLong();
        this.planOrder = in.readInt();
    }
}
