// Stand-in for the XG push SDK (not served here): the report of a tapped notification; the stand-in never makes one.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
