/*
 * Builds a String[][] for injection from two Integer sizes and a Boolean flag. Each get() resolves
 * all three providers and passes the values to BleComponent.DismissEvent.provideFlaggedTable
 * through e.d; nothing is cached between calls.
 */
package com.polidea.rxandroidble2;

public final class FlaggedStringTableFactory implements bleshadow.dagger.internal.Factory<String[][]> {
    public final bleshadow.javax.inject.Provider<Integer> rows;
    public final bleshadow.javax.inject.Provider<Integer> columns;
    public final bleshadow.javax.inject.Provider<Boolean> enabled;

    public FlaggedStringTableFactory(
            bleshadow.javax.inject.Provider<Integer> rows,
            bleshadow.javax.inject.Provider<Integer> columns,
            bleshadow.javax.inject.Provider<Boolean> enabled) {
        this.rows = rows;
        this.columns = columns;
        this.enabled = enabled;
    }

    @Override
    public String[][] get() {
        // Arguments are evaluated left to right, so rows, columns and enabled are resolved in that
        // order; a null from any of them throws NullPointerException while unboxing, before
        // provideTable runs.
        return provideTable(rows.get(), columns.get(), enabled.get());
    }

    public static FlaggedStringTableFactory create(
            bleshadow.javax.inject.Provider<Integer> rows,
            bleshadow.javax.inject.Provider<Integer> columns,
            bleshadow.javax.inject.Provider<Boolean> enabled) {
        return new FlaggedStringTableFactory(rows, columns, enabled);
    }

    public static String[][] provideTable(
            int rows,
            int columns,
            boolean enabled) {
        return bleshadow.dagger.internal.e.d(BleComponent.DismissEvent.provideFlaggedTable(rows, columns, enabled));
    }
}
