// Stands in for a renamed Glide internal that only the unreached generated-API classes
// (ImageRequestBuilder, ImageRequestOptions, GlideRequestManager) call.
package o2;

public class k_2 {
}
