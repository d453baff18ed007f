package crash.assembly

import android.content.Context
import com.apm.insight.CrashType

/** The assembler of ensure (failed assertion) reports. */
class EnsureCrashAssembler(type: CrashType, context: Context?, config: ConfigHolder?, session: CrashSession?) :
    CrashAssembler(type, context, config, session)
