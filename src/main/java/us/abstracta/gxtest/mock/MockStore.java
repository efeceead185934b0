package us.abstracta.gxtest.mock;

// Holds the name and mock file of the unit test that is running.
public class MockStore {

    /**
     * One store for the whole process, so it holds one test's context at a time.
     */
    private static final MockStore store = new MockStore();

    private String testName;
    private String mockFile;

    public static MockStore getStore() {
        return store;
    }

    public void setContext(String testName, String mockFile) {
        this.testName = testName;
        this.mockFile = mockFile;
    }

    /**
     * Resets both fields so no context outlives its test.
     */
    public void testExecutionEnded() {
        testName = null;
        mockFile = null;
    }
}
