package com.oblatia.dilutions.callback;

import com.oblatia.dilutions.data.DataHolder;
import com.oblatia.dilutions.data.DataSource;

/**
 * Builds the ObservableTimer of a dispatch from a data source, a result holder and a further
 * observer (each may be null).
 */
public class ProgressWebChromeClient {

    private final DataSource source;
    private final DataHolder holder;
    private final ObservableTimer next;

    private ProgressWebChromeClient(DataSource source, DataHolder holder, ObservableTimer next) {
        this.source = source;
        this.holder = holder;
        this.next = next;
    }

    public static ProgressWebChromeClient create(DataSource source, DataHolder holder, ObservableTimer next) {
        return new ProgressWebChromeClient(source, holder, next);
    }

    public ObservableTimer build() {
        return new ObservableTimer() {
            @Override
            public Object getData() {
                if (source != null) {
                    return source.getData();
                }
                return next != null ? next.getData() : null;
            }

            @Override
            public void onDispatched(String path, Object result) {
                if (holder != null) {
                    holder.setData(result);
                }
                if (next != null) {
                    next.onDispatched(path, result);
                }
            }
        };
    }
}
