package com.quasalia.persistentcookiejar.cache;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Cookie;

/**
 * In-memory cookie set. Two cookies with the same name, domain, path, secure and host-only flags
 * are the same cookie: a newer one replaces the older.
 */
public class SetCookieCache implements Iterable<Cookie> {

    private final Set<Key> cookies = new HashSet<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            Key key = new Key(cookie);
            cookies.remove(key);
            cookies.add(key);
        }
    }

    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        final Iterator<Key> it = cookies.iterator();
        return new Iterator<Cookie>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public Cookie next() {
                return it.next().cookie;
            }

            @Override
            public void remove() {
                it.remove();
            }
        };
    }

    private static class Key {
        final Cookie cookie;

        Key(Cookie cookie) {
            this.cookie = cookie;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Key)) {
                return false;
            }
            Cookie that = ((Key) other).cookie;
            return that.name().equals(cookie.name()) && that.domain().equals(cookie.domain())
                    && that.path().equals(cookie.path()) && that.secure() == cookie.secure()
                    && that.hostOnly() == cookie.hostOnly();
        }

        @Override
        public int hashCode() {
            int hash = 17;
            hash = 31 * hash + cookie.name().hashCode();
            hash = 31 * hash + cookie.domain().hashCode();
            hash = 31 * hash + cookie.path().hashCode();
            hash = 31 * hash + (cookie.secure() ? 0 : 1);
            hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);
            return hash;
        }
    }
}
