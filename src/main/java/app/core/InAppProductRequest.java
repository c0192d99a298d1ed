/*
 * Value object for the package name, SKU id and purchase token of an in-app purchase, with a
 * JsonKey annotation naming each field's key. equals and hashCode both use all three fields, and a
 * null field matches only another null.
 */
package app.core;

public class InAppProductRequest {

    @JsonKey(name = "packageName")
    private String packageName;

    @JsonKey(name = "skuId")
    private String skuId;

    @JsonKey(name = "purchaseToken")
    private String purchaseToken;

    /**
     * Leaves all three fields null.
     */
    public InAppProductRequest() {

    }

    public InAppProductRequest(String packageName, String skuId, String token) {
        this.packageName = packageName;
        this.skuId = skuId;
        this.purchaseToken = token;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // InAppProductRequest.
        if (o == null || getClass() != o.getClass()) return false;
        InAppProductRequest that = (InAppProductRequest) o;
        if (packageName != null ? !packageName.equals(that.packageName) : that.packageName != null) return false;
        if (skuId != null ? !skuId.equals(that.skuId) : that.skuId != null) return false;
        return purchaseToken != null ? purchaseToken.equals(that.purchaseToken) : that.purchaseToken == null;

    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiplier of 31, and a null field adds 0, so two
        // objects that are equal under equals get the same hash.
        int result = packageName != null ? packageName.hashCode() : 0;
        result = 31 * result + (skuId != null ? skuId.hashCode() : 0);
        result = 31 * result + (purchaseToken != null ? purchaseToken.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The labels mPackageName, mSkuId and mToken differ from the JSON keys and field names.
        return "InAppProductRequest{"
               + "mPackageName='"
               + packageName
               + '\''
               + ", mSkuId='"
               + skuId
               + '\''
               + ", mToken='"
               + purchaseToken
               + '\''
               + '}';
    }
}
