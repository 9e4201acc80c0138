/*
 * Builds a String[][] for injection from two Integer providers. Both are resolved on each get()
 * and passed to BleComponent.DismissEvent.provideTable through e.d. It is the flagless counterpart
 * of FlaggedStringTableFactory, which calls provideFlaggedTable instead.
 */
package com.polidea.rxandroidble2;

public final class StringTableFactory implements bleshadow.dagger.internal.Factory<String[][]> {
    public final bleshadow.javax.inject.Provider<Integer> rows;
    public final bleshadow.javax.inject.Provider<Integer> columns;

    public StringTableFactory(
            bleshadow.javax.inject.Provider<Integer> rows,
            bleshadow.javax.inject.Provider<Integer> columns) {
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public String[][] get() {
        // Both Integers are resolved and unboxed, rows first; a null from either throws
        // NullPointerException before provideTable is called.
        return provideTable(rows.get(), columns.get());
    }

    public static StringTableFactory create(
            bleshadow.javax.inject.Provider<Integer> rows,
            bleshadow.javax.inject.Provider<Integer> columns) {
        return new StringTableFactory(rows, columns);
    }

    public static String[][] provideTable(
            int rows,
            int columns) {
        return bleshadow.dagger.internal.e.d(BleComponent.DismissEvent.provideTable(rows, columns));
    }
}
