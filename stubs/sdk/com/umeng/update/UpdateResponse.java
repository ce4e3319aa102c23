// Stand-in for the Umeng update SDK (not served here): details of an offered update; none is ever offered.
package com.umeng.update;

public class UpdateResponse {
}
