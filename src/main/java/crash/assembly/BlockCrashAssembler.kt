package crash.assembly

import android.content.Context
import com.apm.insight.CrashType

/** The assembler of main-thread block reports. */
class BlockCrashAssembler(type: CrashType, context: Context?, config: ConfigHolder?, session: CrashSession?) :
    CrashAssembler(type, context, config, session)
