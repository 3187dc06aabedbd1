// Stands in for a renamed Glide internal that only the unreached generated-API classes
// (ImageRequestBuilder, ImageRequestOptions, GlideRequestManager) call.
package g3;

public interface b_2 {
}
