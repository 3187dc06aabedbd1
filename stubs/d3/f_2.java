// Stands in for the renamed Glide RequestOptions that ImageRequestOptions extends. Only the
// unreached generated-API classes (ImageRequestBuilder, ImageRequestOptions, GlideRequestManager)
// call it; they keep the renamed names because not every renamed method can be told apart from
// Glide's own.
package d3;

public class f_2 extends a_2 {
}
