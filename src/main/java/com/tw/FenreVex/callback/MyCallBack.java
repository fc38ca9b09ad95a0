/*
 * Receives the result of an operation as an untyped object.
 */
package com.tw.FenreVex.callback;

public interface MyCallBack
{
	void responseData(Object object);
}
