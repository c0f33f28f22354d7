// Stand-in for ZBar (net.sourceforge.zbar, served in me.dm7.barcodescanner:zbar): see Config.
package net.sourceforge.zbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The codes found in the last scanned image. */
public class SymbolSet implements Iterable<Symbol> {
    private final List<Symbol> symbols = new ArrayList<>();

    void add(Symbol symbol) {
        symbols.add(symbol);
    }

    public int size() {
        return symbols.size();
    }

    @Override
    public Iterator<Symbol> iterator() {
        return symbols.iterator();
    }
}
