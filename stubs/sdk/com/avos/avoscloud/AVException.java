// Stand-in for LeanCloud (not served here): a failed cloud operation.
package com.avos.avoscloud;

public class AVException extends Exception {
}
