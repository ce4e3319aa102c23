// Stand-in for the XG push SDK (not served here): the report of a shown notification; the stand-in never makes one.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
