// Stands in for a renamed Glide internal that only the unreached generated-API classes
// (ImageRequestBuilder, ImageRequestOptions, GlideRequestManager) call.
package q2;

public class o_2 {
}
