/*
 * Generic contract turning a request of type P into an Observable of results R.
 */
package com.priroto.xploree.helper;

import io.reactivex.Observable;

public interface FileDownloader<P, R> {
    Observable<R> downloadFile(P fileInfo);
}
