// Stand-in for librootjava's launch-script builder (RootJava.getLaunchScript, another program): the shell lines that
// start a class's main() in a process of its own through app_process, run under su.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShellCommands {
    public static List<String> getCommands(Context context, Class<?> clazz, String appProcess, String relocateTo,
                                           String[] params, String niceName) {
        List<String> lines = new ArrayList<>();
        lines.add("export CLASSPATH=" + context.getPackageCodePath());
        StringBuilder run = new StringBuilder(appProcess != null ? appProcess : "/system/bin/app_process")
                .append(' ').append(relocateTo != null ? relocateTo : "/system/bin").append(" --nice-name=").append(niceName)
                .append(' ').append(clazz.getName());
        if (params != null) for (String p : params) run.append(' ').append(p);
        lines.add(run.append(" &").toString());
        return lines;
    }
}
