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
        assertEquals(2, calls.get());
        assertThrows(UnsupportedOperationException.class, () -> first.add("c"));
        // A supplier that throws leaves no partial union behind: the next get tries again.
        LazyUnionSet retried = new LazyUnionSet();
        retried.pending = new HashSet<>(asList((SupplierProvider) () -> "a", () -> {
            if (calls.getAndIncrement() == 2) throw new IllegalStateException();
            return "b";
        }));
        assertThrows(IllegalStateException.class, retried::get);
        assertEquals(new HashSet<>(asList("a", "b")), retried.get());
    }

    private static SpanBuilder builder(SpanNode active, String... entries) {
        SpanBuilder b = new SpanBuilder();
        b.activeNode = active;
        b.backStack.addAll(asList(entries));
        return b;
    }

    private static List<Object> pop(SpanBuilder b, String key, int level, boolean result) {
        ArrayList<Object> records = new ArrayList<>(), isPop = new ArrayList<>();
        assertEquals(result, new LevelFilter(b, key, level).applyFilter(records, isPop));
        assertEquals(Collections.nCopies(records.size(), true), isPop);
        return records;
    }

    @Test
    public void fullPopGoesToActiveChildBuilderFirst() {
        SpanNode node = new SpanNode();
        node.getChildBuilder().backStack.addAll(asList("x", "y"));
        SpanBuilder builder = builder(node, "a", "b");
        assertEquals(asList(), pop(builder, null, -1, false));
        assertEquals(asList("x"), node.getChildBuilder().backStack);
        assertEquals(asList("a", "b"), builder.backStack);
    }

    @Test
    public void builderPopsWhenChildCannotOrKeyIsNamed() {
        SpanBuilder builder = builder(new SpanNode(), "a", "b");
        assertEquals(asList("b", "a"), pop(builder, null, -1, true));
        SpanNode node = new SpanNode();
        node.getChildBuilder().backStack.add("x");
        assertEquals(asList("c", "b"), pop(builder(node, "a", "b", "c"), "b", -1, true));
        assertEquals(asList("x"), node.getChildBuilder().backStack);
    }

    @Test
    public void popMatchesLatestNameOrIndex() {
        SpanBuilder builder = builder(null, "a", "b", "c", "b", "d");
        assertEquals(asList("d", "b"), pop(builder, "b", -1, true));
        assertEquals(asList("c", "b"), pop(builder, null, 1, true));
        pop(builder, "zz", -1, false);
        pop(builder, null, 5, false);
        assertEquals(asList("a"), builder.backStack);
        builder.backStack.clear();
        pop(builder, null, -1, false);
    }

    @Test
    public void holdersRegisterTheirTypeOnceAndAcceptThrows() {
        for (ObjectVisitor v : new ObjectVisitor[] {TypeRegistryHolder.INSTANCE, SingleTypeRegistryHolder.INSTANCE}) {
            assertThrows(NullPointerException.class, () -> v.accept(null, new ObjectVisitorContext()));
            assertThrows(ClassCastException.class, () -> v.accept(null, "not a context"));
            assertThrows(ClassCastException.class, () -> v.accept("x", new ObjectVisitorContext()));
        }
        String one = "ClassTokenA<ConstantProviderB(1)>";
        String five = "ClassTokenA<5:ClassTokenA<4:ClassTokenA<3:ClassTokenA<2:" + one + ">>>>";
        assertEquals(1, Collections.frequency(ReflectionRegistry.registered, five));
        assertEquals(1, Collections.frequency(ReflectionRegistry.registered, one));
    }

    private final List<String> loads = new ArrayList<>();

    private void failLoadOf(String name) {
        loads.clear();
        SoLoader.setSystemLoadLibraryWrapper(lib -> {
            loads.add(lib);
            if (lib.equals(name)) throw new UnsatisfiedLinkError(lib);
        });
    }

    @After
    public void resetSoLoader() {
        SoLoader.setSystemLoadLibraryWrapper(null);
    }

    @Test
    public void loadsNewArchDefaultsThenOptionalAppModules() {
        failLoadOf(null);
        NativeLibraryLoader.loadNativeLibraries();
        assertEquals(asList("react_newarchdefaults", "appmodules"), loads);
        failLoadOf("appmodules");
        NativeLibraryLoader.loadNativeLibraries();
        assertEquals(asList("react_newarchdefaults", "appmodules"), loads);
        failLoadOf("react_newarchdefaults");
        assertThrows(UnsatisfiedLinkError.class, NativeLibraryLoader::loadNativeLibraries);
        assertEquals(asList("react_newarchdefaults"), loads);
    }
}
