/*
 * Tests small library pieces: the debug description of a type node, the lazily built union set,
 * what PopBackStackState pops, the registry holders and the order of native library loading. The
 * back-stack tests build a manager through manager and run one pop through pop, which checks that
 * every record is marked as a pop and returns the records, newest first. A successful pop removes
 * its entries, so later pops see the shorter stack.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.facebook.soloader.SoLoader;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// SoLoader reads android.os.Build when it loads, so these run on Robolectric's Android.
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void describeListsTypeThenClassThenPackage() {
        // Foo is declared in com.example, so describe walks from the node to its descriptor and
        // then to the containing one, printing each fully qualified name and class.
        TypeNode type = new TypeNode(new Descriptor("Foo", new Descriptor("com.example", null)));
        assertEquals("type: " + type + "\nhashCode: " + type.hashCode() + "\njavaClass: unnamed.TypeNode\n"
                + "fqName: com.example.Foo\njavaClass: unnamed.Descriptor\n"
                + "fqName: com.example\njavaClass: unnamed.Descriptor\n", DebugStringUtils.describe(type));
    }

    @Test
    public void lazyUnionSetCallsEachSupplierOnce() {
        AtomicInteger calls = new AtomicInteger();
        LazyUnionSet set = new LazyUnionSet();
        set.pending = new HashSet<>(asList((SupplierProvider) calls::incrementAndGet, calls::incrementAndGet));
        Set<Object> first = (Set<Object>) set.get();
        assertEquals(new HashSet<>(asList(1, 2)), first);
        assertEquals(first, set.get());
        // Two suppliers make two calls in all, because the second get reuses the union built by
        // the first.
        assertEquals(2, calls.get());
        assertThrows(UnsupportedOperationException.class, () -> first.add("c"));
        // A supplier that throws leaves no partial union behind: the next get tries again.
        LazyUnionSet retried = new LazyUnionSet();
        retried.pending = new HashSet<>(asList((SupplierProvider) () -> "a", () -> {
            // calls is 2 after the first set, so this supplier throws on its first call and
            // returns "b" on its second, when it reads 3.
            if (calls.getAndIncrement() == 2) throw new IllegalStateException();
            return "b";
        }));
        assertThrows(IllegalStateException.class, retried::get);
        assertEquals(new HashSet<>(asList("a", "b")), retried.get());
    }

    private static BackStackManager manager(BackStackNode active, String... entries) {
        BackStackManager b = new BackStackManager();
        b.activeNode = active;
        b.backStack.addAll(asList(entries));
        return b;
    }

    private static List<Object> pop(BackStackManager b, String key, int level, boolean result) {
        ArrayList<Object> records = new ArrayList<>(), isPop = new ArrayList<>();
        assertEquals(result, new PopBackStackState(b, key, level).generateOps(records, isPop));
        assertEquals(Collections.nCopies(records.size(), true), isPop);
        return records;
    }

    @Test
    public void fullPopGoesToActiveChildManagerFirst() {
        BackStackNode node = new BackStackNode();
        node.getChildManager().backStack.addAll(asList("x", "y"));
        BackStackManager manager = manager(node, "a", "b");
        // The active node's child manager takes the pop and loses only its last entry, y; the
        // outer manager records nothing, returns false and keeps its stack.
        assertEquals(asList(), pop(manager, null, -1, false));
        assertEquals(asList("x"), node.getChildManager().backStack);
        assertEquals(asList("a", "b"), manager.backStack);
    }

    @Test
    public void managerPopsWhenChildCannotOrKeyIsNamed() {
        BackStackManager manager = manager(new BackStackNode(), "a", "b");
        // With the child's stack empty, the manager pops instead, here both of its entries.
        assertEquals(asList("b", "a"), pop(manager, null, -1, true));
        BackStackNode node = new BackStackNode();
        node.getChildManager().backStack.add("x");
        // A named key goes past the child: the manager pops back to the latest b, recording c and
        // b, while x stays.
        assertEquals(asList("c", "b"), pop(manager(node, "a", "b", "c"), "b", -1, true));
        assertEquals(asList("x"), node.getChildManager().backStack);
    }

    @Test
    public void popMatchesLatestNameOrIndex() {
        BackStackManager manager = manager(null, "a", "b", "c", "b", "d");
        // The latest b is matched, so d and that b go and the earlier b remains; then index 1 of
        // a, b, c pops c and b, leaving a.
        assertEquals(asList("d", "b"), pop(manager, "b", -1, true));
        assertEquals(asList("c", "b"), pop(manager, null, 1, true));
        // An unknown name, an index past the end and an empty stack each return false and pop
        // nothing.
        pop(manager, "zz", -1, false);
        pop(manager, null, 5, false);
        assertEquals(asList("a"), manager.backStack);
        manager.backStack.clear();
        pop(manager, null, -1, false);
    }

    @Test
    public void holdersRegisterTheirTypeOnceAndAcceptThrows() {
        for (ObjectVisitor v : new ObjectVisitor[] {TypeRegistryHolder.INSTANCE, SingleTypeRegistryHolder.INSTANCE}) {
            // A null node throws NullPointerException; a wrong context or node type throws
            // ClassCastException.
            assertThrows(NullPointerException.class, () -> v.accept(null, new ObjectVisitorContext()));
            assertThrows(ClassCastException.class, () -> v.accept(null, "not a context"));
            assertThrows(ClassCastException.class, () -> v.accept("x", new ObjectVisitorContext()));
        }
        String one = "ClassTokenA<ConstantProviderB(1)>";
        String five = "ClassTokenA<5:ClassTokenA<4:ClassTokenA<3:ClassTokenA<2:" + one + ">>>>";
        // Each nested token string appears in the registry exactly once.
        assertEquals(1, Collections.frequency(ReflectionRegistry.registered, five));
        assertEquals(1, Collections.frequency(ReflectionRegistry.registered, one));
    }

    private final List<String> loads = new ArrayList<>();

    private void failLoadOf(String name) {
        loads.clear();
        SoLoader.setSystemLoadLibraryWrapper(lib -> {
            loads.add(lib);
            // A null name matches no library, so failLoadOf(null) lets every load pass while still
            // recording it.
            if (lib.equals(name)) throw new UnsatisfiedLinkError(lib);
        });
    }

    @After
    public void resetSoLoader() {
        // Puts SoLoader back on its default loading, so the wrapper does not leak into later
        // tests.
        SoLoader.setSystemLoadLibraryWrapper(null);
    }

    @Test
    public void loadsNewArchDefaultsThenOptionalAppModules() {
        failLoadOf(null);
        NativeLibraryLoader.loadNativeLibraries();
        assertEquals(asList("react_newarchdefaults", "appmodules"), loads);
        failLoadOf("appmodules");
        NativeLibraryLoader.loadNativeLibraries();
        // A failing appmodules is tried and swallowed; a failing react_newarchdefaults is thrown,
        // and appmodules is never tried.
        assertEquals(asList("react_newarchdefaults", "appmodules"), loads);
        failLoadOf("react_newarchdefaults");
        assertThrows(UnsatisfiedLinkError.class, NativeLibraryLoader::loadNativeLibraries);
        assertEquals(asList("react_newarchdefaults"), loads);
    }
}
