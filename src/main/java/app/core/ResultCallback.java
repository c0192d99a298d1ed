/*
 * Callback that receives a result value along with its Play services Status.
 */
package app.core;

import com.google.android.gms.common.api.Status;

interface ResultCallback<ResultT> {
	void onResult(ResultT result, Status status);
}
