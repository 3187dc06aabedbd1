// Stands in for a renamed Glide internal that only the unreached generated-API classes
// (ImageRequestBuilder, ImageRequestOptions, GlideRequestManager) call.
package y2;

public class c_2 {
}
