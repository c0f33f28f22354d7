package com.oblatia.dilutions;

/**
 * A route target of RouteBuilder: the activity class a path opens and the route's meta data.
 */
class Route {

    final Class<?> clazz;
    final Object meta;

    Route(Class<?> clazz, Object meta) {
        this.clazz = clazz;
        this.meta = meta;
    }
}
