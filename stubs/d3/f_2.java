// Stands in for a renamed Glide internal that only the unreached generated-API classes
// (ImageRequestBuilder, ImageRequestOptions, GlideRequestManager) call.
package d3;

public class f_2 extends a_2 {
}
