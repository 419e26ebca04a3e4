package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.common.Conversions;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobStatusResponseBody;

/**
 * The CopyJobPrintingInfo class indicates information about copy job. So the general job 
 * operation by state is not included in this class. 
 */
public final class CopyJobPrintingInfo implements CopyJobAttribute {
	private final CopyJobState printingState;
	private final CopyJobStateReasons printingStateReasons;
	private final int printedCopies;
    private final PaperTray trayInUse;
	
	public static CopyJobPrintingInfo getInstance( GetJobStatusResponseBody.PrintingInfo info ) {
		// A null info gives null rather than an instance with empty fields, so callers must check
		// for null.
		return info == null ? null : new CopyJobPrintingInfo(info); 
	}
	
	/**
	 * Package-private, so code outside this package goes through getInstance and its null
	 * handling.
	 */
	CopyJobPrintingInfo( GetJobStatusResponseBody.PrintingInfo info ) {
		printingState  = CopyJobState.fromString(info.getJobStatus());
		printingStateReasons = CopyJobStateReasons.getInstance(info.getJobStatusReasons());
		printedCopies = Conversions.getIntValue(info.getPrintedCopies(), 0);
		trayInUse = PaperTray.fromString(info.getTrayInUse());
	}
	
	/**
	 * Returns the type of the current print job status from <code>CopyJobState</code> category.
	 * @return The type of print job status.
	 * @see CopyJobState
	 */
    public CopyJobState getPrintingStatus() {
		return printingState;
	}
    
    /**
     * Returns the type of the current print job status details from <code>CopyJobStateReasons</code> category.
     * @return The type for the status reason details.
     * @see CopyJobStateReasons
     */
	public CopyJobStateReasons getPrintingStatusReasons() {
		return printingStateReasons;
	}
	
	/**
	 * Returns the number of copies printed so far.
	 * @return The number of copies which have been printed.
	 */
	public int getPrintedCopies() {
		return printedCopies;
	}

	/**
	 * Returns the type of of the tray used by the current print job.
	 * @return The type of tray used by the current print job.
	 * @see PaperTray
	 */
    public PaperTray getTrayInUse() {
        return trayInUse;
    }

    @Override
	public boolean equals( Object obj ) {
		if ( obj == this ) {
			return true;
		} else if ( !(obj instanceof CopyJobPrintingInfo) ) {
			return false;
		} else {
			CopyJobPrintingInfo other = (CopyJobPrintingInfo) obj;
			// Equality compares state, reasons and printed count only; trayInUse takes no part.
			// hashCode must stay over the same three fields.
			if ( !isEqual(printingState, other.printingState) ) {
				return false;
			} else if ( !isEqual(printingStateReasons, other.printingStateReasons)) {
				return false;
			}  else if ( printedCopies != other.printedCopies ) {
				return false;
			}
			return true;
		}
	}
	
    /**
     * Determines whether or not two objects are same with considering for null.
     * @param obj1 Object to be compared.
     * @param obj2 Object to be compared.
     * @return true if two objects are same
     */
	private boolean isEqual( Object obj1, Object obj2 ) {
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}
	
	
	@Override
	public int hashCode() {
		// With null state and reasons and 3 copies, this gives 17, then 527, then 16337, then
		// 506450.
		int result = 17;
		result = 31 * result + (printingState == null ? 0 : printingState.hashCode());
		result = 31 * result + (printingStateReasons == null ? 0 : printingStateReasons.hashCode());
		result = 31 * result + printedCopies;
		return result;
	}
	
	private volatile String cache = null;
	@Override
	public String toString(){
		// All fields are final, so the cached text never goes stale. Racing threads build
		// identical strings, so whichever is stored is correct.
		if ( cache == null ) {
			StringBuilder sb = new StringBuilder();
			sb.append("{");
			sb.append("printingState:").append(printingState).append(", ");
			sb.append("printingStateReasons:").append(printingStateReasons).append(", ");
			sb.append("printedCopies:").append(printedCopies).append(", ");
			sb.append("}");
			cache = sb.toString(); 
		}
		return cache;
	}

	/**
	 * Returns the category of this class is <code>CopyJobPrintingInfo.class</code>.
	 * @return Class object.
	 */
	@Override
	public Class<?> getCategory() {
		return CopyJobPrintingInfo.class;
	}

	/**
	 * Returns the name of this class.
	 * @return Class name.
	 */
	@Override
	public String getName() {
		return CopyJobPrintingInfo.class.getSimpleName();
	}

}
