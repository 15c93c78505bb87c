package unnamed;

import com.android.launcher3.Launcher;
import com.tellaria.nowcompanion.PearNowClient;

/** Owns the launcher's client of the Now companion. */
public class NowController
{
    private final PearNowClient client;

    public NowController(Launcher launcher)
    {
        client = new PearNowClient(launcher);
    }

    public PearNowClient getClient()
    {
        return client;
    }
}
