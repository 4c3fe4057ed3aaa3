package ai.bradenia.crash;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755140;

        private string() {
        }
    }
}
