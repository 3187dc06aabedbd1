// Stands in for a renamed type (the model of one Glide load overload) that only the unreached
// generated-API classes (ImageRequestBuilder, ImageRequestOptions, GlideRequestManager) call.
package m2;

public class a_2 {
}
