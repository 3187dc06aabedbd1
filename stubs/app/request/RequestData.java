// Stand-in for the Google Mobile Ads internal search-ad request (an R8-renamed SDK class): the values
// BackgroundLoadTask mode 2 appends to the ad URL.
package app.request;

import java.util.HashMap;

public class RequestData {
    public Object query;
    public Object publisherId;
    public Object appVersion;
    public Object extraParams = new HashMap<String, String>();
}
