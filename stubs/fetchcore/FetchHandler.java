// Stand-in for Fetch2's fetch modules (com.tonyodev.fetch2.fetch.FetchModulesBuilder), which no registry serves:
// what one fetch works through; client.downloader is the folder its parallel downloader keeps slice files in.
package fetchcore;

public final class FetchHandler {
    public final Client client;

    public FetchHandler(String fileTempDir) {
        this.client = new Client(fileTempDir);
    }

    /** The fetch's download side: the temp folder of its slice files. */
    public static final class Client {
        public final String downloader;

        Client(String fileTempDir) {
            this.downloader = fileTempDir;
        }
    }
}
