// Build step run by build/prepare.py: rewrites libraries made for the old Android Support Library
// (android.support.*) to AndroidX with Google's jetifier, so that they work beside AndroidX.
// Usage: java -cp 'target/jetifier/*' build/Jetify.java IN.aar OUT.aar [IN.aar OUT.aar ...]
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new LinkedHashSet<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        // Support Library to AndroidX, not the reverse; a type missing from the map stays as it is.
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(files, true, false);
    }
}
