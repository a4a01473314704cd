// Stand-in for the error type of an ad SDK that is not served.
package com.qq.e.comm.util;

/**
 * Gives no code or message, unlike the SDK's AdError with getErrorCode and getErrorMsg.
 */
public class AdError {
}
