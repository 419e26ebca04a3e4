package jp.co.velralio.advop.simplecopy.application;

import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.velralio.advop.ssdk.function.common.impl.ImExportListener;
import jp.co.velralio.advop.ssdk.function.common.impl.ImExportManager;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoException;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.sample.wrapper.json.EncodedException;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;

/**
 * @brief This class is used when communicating with the import/export.
 *
 */
public class CopyImExportListener implements ImExportListener {

	/** @brief Data type of items exchanged as text. */
	private static final Integer TXT = 0;

	/** @brief Data type of items exchanged as binary files. */
	private static final Integer BIN = 1;

	/** @brief Item count. */
	private static final int ITEM_COUNT = 76;

	/** @brief Type of import. @see Executor#onHandleIntent */
	private static final int IMPORT = 1;

	/** @brief Type of export. @see Executor#onHandleIntent */
	private static final int EXPORT = 2;

	/** @brief Log tag. */
	private static final String TAG = "KC:AP:IMPEXP";

	/** @brief The application used to start the executor service. */
	private final Application mApplication;

	/**
	 * @brief Constructor of this class.
	 * @param application The application instance.
	 */
	public CopyImExportListener(Application application) {
		mApplication = application;
	}

	/** @see ImExportListener#onReceiveDefinitionRequest */
	@Override
	public DefinitionResponse onReceiveDefinitionRequest() {
		return null;
	}

	/** @see ImExportListener#onReceiveExportableRequest */
	@Override
	public ExportableResponse onReceiveExportableRequest(ImExportTarget target,
			boolean isNeedSecret, boolean isNeedUnique, ImExportItem item) {
		ExportableResponse res = null;
		if ((target == ImExportTarget.USER) && (item != ImExportItem.RESOURCE)) {
			res = new ExportableResponse();
			res.mId = ModuleID.QUICK_COPY;
			res.ready = true;
			res.numItems = ITEM_COUNT;
		}
		return res;
	}

	/** @see ImExportListener#onReceiveExportRequest */
	@Override
	public ExportResponse onReceiveExportRequest(ImExportTarget target,
			boolean isNeedSecret, boolean isNeedUnique, ImExportItem item) {
		ExportResponse res = null;
		if ((target == ImExportTarget.USER) && (item != ImExportItem.RESOURCE)) {
			res = new ExportResponse();
			res.mId = ModuleID.QUICK_COPY;
			res.ready = true;
			res.numItems = ITEM_COUNT;
			if (res.ready) {
				Intent intent = new Intent(mApplication, Executor.class);
				intent.putExtra("method", EXPORT);
				mApplication.startService(intent);
			}
		}
		return res;
	}

	/** @see ImExportListener#onReceiveExportFinished */
	@Override
	public void onReceiveExportFinished() {
		return;
	}

	/** @see ImExportListener#onReceiveImportableRequest */
	@Override
	public ImportableResponse onReceiveImportableRequest(boolean isNeedSecret,
			boolean isNeedUnique, ImExportItem item) {
		ImportableResponse res = null;
		if (item != ImExportItem.RESOURCE) {
			res = new ImportableResponse();
			res.mId = ModuleID.QUICK_COPY;
			res.ready = true;
		}
		return res;
	}

	/** @see ImExportListener#onReceiveImportRequest */
	@Override
	public void onReceiveImportRequest(String filePath, boolean isNeedSecret,
			boolean isNeedUnique, ImExportItem item) {
		if (item != ImExportItem.RESOURCE) {
			Intent intent = new Intent(mApplication, Executor.class);
			intent.putExtra("method", IMPORT);
			intent.putExtra("filePath", filePath);
			mApplication.startService(intent);
		}
		return;
	}

	/** @see ImExportListener#onReceiveImportFinished */
	@Override
	public void onReceiveImportFinished() {
		return;
	}

	/** @brief The IntentService class to perform import/export process. */
	public static final class Executor extends IntentService {
		/** @brief Result OK. to check return value of some functions. */
		private static final int SUCCESS = 0;

		/** @brief Result NG. to check return value of some functions. */
		private static final int PART_FAILED = 20;

		/** @brief Cache for ProgramInfo. @see getProgramInfo. */
		private Bundle mProgramInfoCache = null;
		/** @brief ProgramInfoManager. */
		private ProgramInfoManager mProgramInfoManager;

		/** @brief buffer for ProgramInfo. */
		private Map<Integer,Bundle> mProgramInfoBuffer = new HashMap<>();

		/** @brief Constructor of this class. */
		public Executor() {
			super("CopyImExportListener#Executor");
		}

		/**
		 * @brief Override this method to process import/export.
		 * @param intent An Intent instance which contains value 1 or 2.
		 * @see CopyImExportListener.IMPORT
		 * @see CopyImExportListener.EXPORT
		 */
		@Override
		protected void onHandleIntent(Intent intent) {
			Log.i(TAG, "onHandleIntent" + intent);
			SimpleCopyApplication app = (SimpleCopyApplication) getApplication();
			int method = intent.getIntExtra("method", 0);
			mProgramInfoCache = null;
			mProgramInfoBuffer.clear();
			try {
				mProgramInfoManager = app.getProgramInfoManager();
				mProgramInfoManager.open();
			} catch (ProgramInfoException e) {
				mProgramInfoManager = null;
			}
			switch (method) {
			case IMPORT:
				// this value is CSV file path
				String filePath = intent.getStringExtra("filePath");
				if (mProgramInfoManager != null) {
					doImport(app, filePath);
				}
				break;
			case EXPORT:
				doExport(app);
				break;
			default:
				break;
			}
			if (mProgramInfoManager != null) {
				mProgramInfoManager.close();
				mProgramInfoManager = null;
			}
		}

		/**
		 * @brief Export process. 
		 * This function will save all parameters to files, then 
		 * send them to the import/export manager. Parameters will be put in export.csv, result of
		 * exporting will be written into export_result.csv. 
		 * @param app An SimpleCopyApplication instance 
		 */
		private void doExport(SimpleCopyApplication app) {
			FileOutputStream csvOutputStream = null;
			try {
				csvOutputStream = openFileOutput(EXPORT_FILE_NAME,
						Context.MODE_WORLD_READABLE);
				List<ImExportResult> resultList = new ArrayList<>();
				for (int itemid = 1; itemid <= ITEM_COUNT; itemid++){
					ItemList data = null;
					if (itemid == 1) {
						data = new DefaultItem(itemid);
					} else {
						int progNo = ((itemid - 2) / 3) + 1;
						int type = (itemid - 2) % 3;
						switch (type) {
						case 0:
							data = new ProgramNameItem(itemid, progNo);
							break;
						case 1:
							data = new ProgramIconItem(itemid, progNo);
							break;
						case 2:
							data = new ProgramDataItem(itemid, progNo);
							break;
						default:
							break;
						}
					}
					if (data != null) {
						int result = exportItem(csvOutputStream, data);
						resultList.add(new ImExportResult(ModuleID.QUICK_COPY.value + itemid, result, data.key));
					}
				}
				createImExportResultFile(EXPORT_RESULT_FILE_NAME, resultList);
				csvOutputStream.close();
				ImExportManager.sendExportItem(app, ModuleID.QUICK_COPY,
						getAbsolutePath(EXPORT_FILE_NAME),
						getAbsolutePath(EXPORT_RESULT_FILE_NAME));
			} catch (IOException e) {
				e.printStackTrace();
				if (csvOutputStream != null) {
					try {
						csvOutputStream.close();
					} catch (IOException e1) {
					}
				}
			}
		}

		/**
		 * @brief Export a parameter info. 
		 * This function builds/writes a line in a CSV file, then export a binary file
		 * if in item needs to be exported in.
		 * @param stream Output stream.
		 * @param item An item which will be exported.
		 * @return int Returns the status of exporting.
		 */
		private int exportItem(OutputStream stream, ItemList item) throws IOException {
			int result = SUCCESS;
			StringBuffer sb = new StringBuffer();
			sb.append("\"" + Integer.toString(ModuleID.QUICK_COPY.value + item.id) + "\",");
			sb.append("\"0\",\"0\",");
			if (item.getValue(this) != null) {
				sb.append("\"" + Integer.toString(item.datatype) + "\",");
			} else {
				sb.append("\"" + String.valueOf(TXT) + "\",");
			}
			sb.append("\"" + item.key + "\",");
			if (item.getValue(this) != null) {
				if (item.datatype == TXT) {
					sb.append("\"" + item.getValue(this).replace("\"", "\"\"") + "\"\n");
				} else {
					sb.append("\"" + getAbsolutePath(item.getValue(this)) + "\"\n");
					result = exportBinaryFile(item.getValue(this), item);
				}
			} else {
				sb.append("\"\"\n");
			}
			stream.write(sb.toString().getBytes());
			return result;
		}

		/**
		 * @brief Matches the commas that are outside double quotations.
		 * A quoted column may itself contain ",". 
		 * This expression can be used to split the 
		 * CSV line into separate columns.
		 */
		private static final String REGEX_CSV_COMMA =
		  ",(?=(([^\"]*\"){2})*[^\"]*$)";
		/**
		 * @brief Escaped double quotation, unescaped in import line.
		 */
		private static final String REGEX_DOUBLEQUOATATION = "\"\"";
		/**
		 * @brief Leading and trailing double quotation.
		 */
		private static final String REGEX_SURROUND_DOUBLEQUATATION = "^\"|\"$";
		/**
		 * @brief File name for import result.
		 */
		private static final String IMPORT_RESULT_FILE_NAME = "import_result.csv";
		/**
		 * @brief File name for export result.
		 */
		private static final String EXPORT_RESULT_FILE_NAME = "export_result.csv";
		/**
		 * @brief File name for the exported items.
		 */
		private static final String EXPORT_FILE_NAME = "export.csv";

		/**
		 * @brief Import process.
		 * This function reads the lines of the import CSV file, imports the
		 * items of this module and reports the result.
		 * @param app An SimpleCopyApplication instance
		 * @param filePath The path of the CSV file to import.
		 */
		private void doImport(SimpleCopyApplication app, String filePath) {
			String resultFilePath = "";
			int successCount = 0;
			BufferedReader bufferdInputStream = null;
			try {
				bufferdInputStream = new BufferedReader(new FileReader(filePath));
				List<ImExportResult> resultList = new ArrayList<>();
				List<String[]> lineList = new ArrayList<>();
				String line = "";
				while ((line = bufferdInputStream.readLine()) != null) {
					String[] token = splitLineWithComma(line);
					if (token[0] != null) {
						int prefid;
						try {
							prefid = Integer.parseInt(token[0]);
						} catch(NumberFormatException e) {
							prefid = 0;
						}
						int itemid = prefid - ModuleID.QUICK_COPY.value;
						if ((itemid > 0) && (itemid <= ITEM_COUNT)) {
							Log.i(TAG, "find line:" + prefid);
							lineList.add(token);
							successCount++;
						}
					}
				}
				ImExportManager.sendImportRequestRes((SimpleCopyApplication)
						getApplicationContext(), ModuleID.QUICK_COPY, SUCCESS, successCount);
				for (String[] token: lineList) {
					int prefid;
					try {
						prefid = Integer.parseInt(token[0]);
					} catch(NumberFormatException e) {
						prefid = 0;
					}
					Log.i(TAG, "import line:" + prefid);
					int itemid = prefid - ModuleID.QUICK_COPY.value;
					if (token[5] != null) {
						int result = PART_FAILED;
						if (itemid == 1) {
							result = importItem(token[5], new DefaultItem(itemid));
							resultList.add(new ImExportResult(prefid, result, token[4]));
						} else {
							int progNo = ((itemid - 2) / 3) + 1;
							switch ((itemid - 2) % 3) {
							case 0:
								result = importItem(token[5], new ProgramNameItem(itemid, progNo));
								resultList.add(new ImExportResult(prefid, result, token[4]));
								break;
							case 1:
								result = importItem(token[5], new ProgramIconItem(itemid, progNo));
								resultList.add(new ImExportResult(prefid, result, token[4]));
								break;
							case 2:
								result = importItem(token[5], new ProgramDataItem(itemid, progNo));
								resultList.add(new ImExportResult(prefid, result, token[4]));
								break;
							default:
								break;
							}
							flushProgramInfo(resultList);
						}
						if (result != SUCCESS) {
							successCount--;
						}
					}
				}
				// A program still buffered here was not registered: its items failed, unless
				// they were all empty.
				for (Integer progNo: mProgramInfoBuffer.keySet()) {
					Bundle info = mProgramInfoBuffer.get(progNo);
					if (info.containsKey("INFO_NAME") || info.containsKey("INFO_ICON")
							|| info.containsKey("INFO_DATA")) {
						updateResultList(progNo, resultList, PART_FAILED);
					}
				}
				if (resultList.size() > 0) {
					resultFilePath = getAbsolutePath(IMPORT_RESULT_FILE_NAME);
					createImExportResultFile(IMPORT_RESULT_FILE_NAME, resultList);
				}
				bufferdInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				if (bufferdInputStream != null) {
					try {
						bufferdInputStream.close();
					} catch(IOException e1) {
					}
				}
			}
			ImExportManager.sendImportResponse(app, ModuleID.QUICK_COPY,
					resultFilePath, successCount);
		}

		/**
		 * @brief Import a parameter info. 
		 * This function sets target data to item, then set item to server.
		 * @param data The data need to be imported.
		 * @param item The object which stores data and do the near-end import process.
		 * @return Returns the status of importing.
		 */
		private int importItem(String data, ItemList item) {
			int res = SUCCESS;
			if (item.datatype == TXT) {
				boolean ret = item.setValue(this, data);
				if (ret == false) {
					res = PART_FAILED;
				}
			} else {
				if (data.length() != 0) {
					try {
						InputStream stream = new FileInputStream(data);
						boolean ret = item.readData(this, stream);
						stream.close();
						if (!ret) {
							res = PART_FAILED;
						}
					} catch (IOException e) {
						e.printStackTrace();
						res = PART_FAILED;
					}
				}
			}
			return res;
		}

		/**
		 * @brief Create a result file. 
		 * It will record the ID, result and key of each item.
		 * @param fileName The path to create file 
		 * @param resultList The list which contain all result.
		 */
		private void createImExportResultFile(String fileName, List<ImExportResult> resultList) {
			BufferedWriter bw = null;
			try {
				bw = new BufferedWriter(new OutputStreamWriter(
						openFileOutput(fileName,
								Context.MODE_WORLD_READABLE)));
				StringBuffer sb = new StringBuffer();
				for (ImExportResult result: resultList) {
					sb.setLength(0);
					sb.append("\"").append(result.id).append("\",");
					sb.append("\"").append(result.result).append("\",");
					sb.append("\"").append(result.key).append("\"");
					bw.write(sb.toString());
					bw.newLine();
				}
				bw.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (bw != null) {
					try {
						bw.close();
					} catch(IOException e1) {
					}
				}
			}
			return;
		}

		/**
		 * @brief Export a binary file. 
		 * This function writes the binary data as a local file,
		 * whose absolute path is written in the CSV file.
		 * @param fileName File name in the files directory.
		 * @param item The object carried binary information.
		 * Binary information will be written into fileName through item.
		 * @return Returns the status of exporting.
		 */
		private int exportBinaryFile(String fileName, ItemList item) {
			int res = PART_FAILED;
			OutputStream stream = null;
			try {
				stream = openFileOutput(fileName, Context.MODE_WORLD_READABLE);
				boolean ret = item.writeData(this, stream);
				stream.close();
				if (ret) {
					res = SUCCESS;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		/**
		 * @brief Read one parameter info.
		 * Split a line into array in a CSV format, and remove quotes which is at the
		 * start and end of each segment. Doubled quotations in a segment
		 * are replaced with a single one.
		 * @param line The CSV file line as string.
		 * @return String[] The array which contains separated string.
		 */
		private String[] splitLineWithComma(String line) {
			String[] arr = null;
			try {
				String[] cols = Pattern.compile(REGEX_CSV_COMMA).split(line, -1);
				arr = new String[cols.length];
				int i = 0;
				for (String col: cols) {
					col = col.trim();
					Pattern p = Pattern.compile(REGEX_SURROUND_DOUBLEQUATATION);
					Matcher m = p.matcher(col);
					col = m.replaceAll("");
					p = Pattern.compile(REGEX_DOUBLEQUOATATION);
					m = p.matcher(col);
					col = m.replaceAll("\"");
					arr[i++] = col;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return arr;
		}

		/**
		 * @brief Getting the absolute path for a file name.
		 * @param fileName The file name in the files directory.
		 * @return The absolute path which is formed using the default data directory
		 * combined with the given fileName.
		 */
		private String getAbsolutePath(String fileName) {
			File f = new File(getFilesDir(), fileName);
			return f.getAbsolutePath();
		}

		/**
		 * @brief Getting the preference setting.
		 * An accessor function for exporting default settings.
		 * @return Preference setting as a JSON string.
		 */
		private String getPreferenceSetting() {
			SimpleCopyApplication app = (SimpleCopyApplication) getApplication();
			SharedPreferences mSharedPreferences =
			  app.getSharedPreferences("userDefault", Context.MODE_PRIVATE);
			Map<String, Object> map = app.getJobSettingHolder().getPreferenceSetting(mSharedPreferences);
			String jsonStr = "";
			try {
				jsonStr = JsonUtils.getEncoder().encode(map);
			} catch (EncodedException e) {
				Log.e(TAG, "Json encode error");
				jsonStr = "{}";
			}
			return jsonStr;
		}

		/**
		 * @brief An accessor function for importing default settings.
		 * @param data The parameter that needs to set.
		 */
		private void setPreferenceSetting(String data) {
			SimpleCopyApplication app = (SimpleCopyApplication) getApplication();
			Map<String, Object> map = GenericJsonDecoder.decodeToMap(data);
			SharedPreferences mSharedPreferences =
			  app.getSharedPreferences("userDefault", Context.MODE_PRIVATE);
			app.getJobSettingHolder().setPreferenceSetting(mSharedPreferences, map);
		}

		/**
		 * @brief Get the program information from the ProgramInfoManager.
		 * @param progNo No.
		 * @return Bundle Program information.
		 */
		private Bundle getProgramInfo(int progNo) {
			Bundle res = null;;
			if (mProgramInfoManager != null) {
				int no = 0;
				if (mProgramInfoCache != null) {
					no = mProgramInfoCache.getInt("INFO_ID", 0);
				}
				if ((mProgramInfoCache != null) && (no == progNo)) {
					res = mProgramInfoCache;
				} else {
					SimpleCopyApplication app = (SimpleCopyApplication) getApplication();
					try {
						mProgramInfoCache = app.getProgramInfoManager().getParams(progNo);
						if (mProgramInfoCache == null) {
							mProgramInfoCache = new Bundle();
						}
						mProgramInfoCache.putInt("INFO_ID", progNo);
						res = mProgramInfoCache;
					} catch (ProgramInfoException e) {
						e.printStackTrace();
					}
				}
			}
			return res;
		}

		/**
		 * @brief Set the program info name to buffer.
		 * @param progNo Program no.
		 * @param value The value needs to set.
		 * @return boolean the result that if the set action succeed.
		 */
		private boolean putProgramInfoName(int progNo, String value) {
			Bundle info = getBufferdProgramInfo(progNo);
			boolean ret = false;
			if (info != null) {
				ret = true;
				if (!TextUtils.isEmpty(value)) {
					info.putString("INFO_NAME", value);
				}
			}
			return ret;
		}

		/**
		 * @brief Set the program info icon to buffer.
		 * @param progNo Program no.
		 * @param byteArray The value needs to set.
		 * @return boolean the result that if the set action succeed.
		 */
		private boolean putProgramInfoIcon(int progNo, byte[] byteArray) {
			Bundle info = getBufferdProgramInfo(progNo);
			boolean ret = false;
			if (info != null) {
				ret = true;
				if (byteArray != null && (byteArray.length > 0)) {
					info.putByteArray("INFO_ICON", byteArray);
				}
			}
			return ret;
		}

		/**
		 * @brief Set the program info data to buffer.
		 * @param progNo Program no.
		 * @param data The value needs to set.
		 * @return boolean the result that if the set action succeed.
		 */
		private boolean putProgramInfoData(int progNo, String data)
				throws ProgramInfoException {
			Bundle info = getBufferdProgramInfo(progNo);
			boolean ret = false;
			if (info != null) {
				ret = true;
				if (!TextUtils.isEmpty(data)) {
					info.putString("INFO_DATA", data);
				}
			}
			return ret;
		}

		/**
		 * @brief Retrieve the buffer of Program Information.
		 * The generated information will be stored.
		 * @param progNo The no of Program.
		 * @return Bundle The information. Bundle contains data, icon and name.
		 */
		private Bundle getBufferdProgramInfo(int progNo) {
			Bundle res = null;
			if (mProgramInfoManager != null) {
				res = mProgramInfoBuffer.get(progNo);
				if (res == null) {
					res = new Bundle();
					mProgramInfoBuffer.put(progNo, res);
				}
			}
			return res;
		}

		/**
		 * @brief Writes the buffered program information.
		 * Each buffered program is updated or registered, and the results of
		 * its items in the result list are set accordingly.
		 * @param resultList The result list.
		 */
		private void flushProgramInfo(List<ImExportResult> resultList) {
			Set<Integer> set = new HashSet<>(mProgramInfoBuffer.keySet()); 
			for (Integer progNo: set) {
				int result = updateProgramInfo(progNo);
				updateResultList(progNo, resultList, result);
			}
		}

		/**
		 * @brief Flush the program information.
		 * @param progNo Program number.
		 * @return int The result of importing.
		 */
		private int updateProgramInfo(int progNo) {
			int result = PART_FAILED;
			Bundle info = mProgramInfoBuffer.get(progNo);
			if (info != null) {
				try {
					info.putLong("INFO_UPDATE_TIME", System.currentTimeMillis());
					mProgramInfoManager.update(progNo, info);
					mProgramInfoBuffer.remove(progNo);
					result = SUCCESS;
				} catch (ProgramInfoException e) {
					if (e.getCode() == ProgramInfoException.NOT_REGISTERED) {
						if (info.containsKey("INFO_NAME") && 
								info.containsKey("INFO_DATA") &&
								info.containsKey("INFO_ICON")) {
							try {
								info.putLong("INFO_CREATE_TIME", System.currentTimeMillis());
								info.putLong("INFO_UPDATE_TIME", System.currentTimeMillis());
								mProgramInfoManager.regist(progNo, info);
								mProgramInfoBuffer.remove(progNo);
								result = SUCCESS;
							} catch (ProgramInfoException e1) {
							}
						} else {
							result = SUCCESS;
						}
					}
				}
			}
			return result;
		}

		/**
		 * @brief Update the result list of importing.
		 * @param progNo Program Number.
		 * @param resultList Result List.
		 * @param result The result of importing. 0 for succeed.
		 */
		private void updateResultList(int progNo, List<ImExportResult> resultList, int result) {
			for (ImExportResult item: resultList) {
				int itemid = item.id - ModuleID.QUICK_COPY.value;
				int no = ((itemid - 2) / 3) + 1;
				if ((itemid >= 2) && (no == progNo) && (item.result == SUCCESS)) {
					item.result = result;
				}
			}
		}
	}

	/**
	 * @brief The class of Result for ImExport Operations.
	 */
	private static class ImExportResult {
		/** @brief The ID for Import/Export */
		int id;
		/** @brief The Result for Import/Export as an int state. */
		int result;
		/** @brief The Name or Key of given Import/Export items. */
		String key;
		/** @brief The Constructor of Class ImExportResult. */
		ImExportResult(int id, int result, String key) {
			this.id = id;
			this.result = result;
			this.key = key;
		}
	}

	/** @brief The abstract class for Item List. */
	private static abstract class ItemList {
		/** @brief The Item ID for item of Item List use. */
		final int id;
		/** @brief The Data Type of a given Item. @see BIN, TXT */
		final int datatype;
		/** @brief The Name or Key of a given Item. */
		final String key;
		/** @brief The Constructor of Item List. */
		ItemList(Integer id, Integer datatype, String key) {
			this.id = id;
			this.datatype = datatype;
			this.key = key;
		}
		/** @brief Get value of a given item of Item List. */
		protected abstract String getValue(Executor exec);
		/** @brief Write data of a given item to an Output Stream. */
		protected abstract boolean writeData(Executor exec, OutputStream stream);
		/** @brief Set value to a given Item. */
		protected abstract boolean setValue(Executor exec, String value);
		/** @brief Read data from an Input Stream for an given Item to use. */
		protected abstract boolean readData(Executor exec, InputStream stream);
	}

	/**
	 * @brief Class of program data item.
	 * A class defines Program Data Item. Extending {@link ItemList}
	 */
	private static class ProgramDataItem extends ItemList {
		/** @brief The number of the program. */
		private final int progNo;
		/** 
		 * @brief Construct a new item with an acquired ID and a program no.
		 * @param id The ID acquired to be as the ID of this DataItem.
		 * @param progNo The number of the program to be applied.
		 */
		ProgramDataItem(Integer id, int progNo) {
			super(id, BIN, String.format("Program %d data", progNo));
			this.progNo = progNo;
		}

		/**
		 * @brief Get the file name of the program data item.
		 * @param exec The executor.
		 * @return File name of the program data, or null if there is no data.
		 */
		protected String getValue(Executor exec) {
			String value = null;
			Bundle info = exec.getProgramInfo(progNo);
			if (info != null) {
				String data = info.getString("INFO_DATA");
				if (!TextUtils.isEmpty(data)) {
					value = String.format("export_program%d_data.bin", progNo);
				}
			}
			return value;
		}
		/**
		 * @brief Write the program data to the stream.
		 * @param exec The executor.
		 * @param stream The stream to write to.  
		 * @return true if the data was written.
		 */
		protected boolean writeData(Executor exec, OutputStream stream) {
			boolean res = false;
			Bundle info = exec.getProgramInfo(progNo);
			if (info != null) {
				String data = info.getString("INFO_DATA");
				if (data != null) {
					try {
						stream.write(data.getBytes());
						res = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return res;
		}
		/**
		 * @brief Set Value, not used for this item.
		 * @param exec The executor.
		 * @param value Ignored.
		 * @return true.
		 */
		protected boolean setValue(Executor exec, String value) {
			return true;
		}
		/**
		 * @brief Read the program data from the stream into the buffer.
		 * @param exec The executor.
		 * @param stream The stream to be read.
		 * @return The result of bool type.
		 */
		protected boolean readData(Executor exec, InputStream stream) {
			boolean res = false;
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(stream));
				String data = br.readLine();
				br.close();
				res = exec.putProgramInfoData(progNo, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}
	}

	/**
	 * @brief A class defines Program Icon Item. Extending {@link ItemList}
	 */
	private static class ProgramIconItem extends ItemList {
		/** @brief The number of the program. */
		private final int progNo;
		/** 
		 * @brief Construct a new Icon item with an acquired ID and a program no.
		 * @param id The ID acquired to be as the ID of this IconItem.
		 * @param progNo The number of the program to be applied.
		 */
		ProgramIconItem(Integer id, int progNo) {
			super(id, BIN, String.format("Program %d icon", progNo));
			this.progNo = progNo;
		}

		/**
		 * @brief Get the file name of the program icon item.
		 * @param exec The executor.
		 * @return File name of the program icon, or null if there is no icon.
		 */
		protected String getValue(Executor exec) {
			String value = null;
			Bundle info = exec.getProgramInfo(progNo);
			if (info != null) {
				byte[] icon = info.getByteArray("INFO_ICON");
				if (icon != null) {
					value = String.format("export_program%d_icon.bin", progNo);
				}
			}
			return value;
		}
		/**
		 * @brief Write the program icon to the stream.
		 * @param exec The executor.
		 * @param stream The stream to write to.  
		 * @return true if written or there is no icon, false otherwise.
		 */
		protected boolean writeData(Executor exec, OutputStream stream) {
			boolean res = false;
			Bundle info = exec.getProgramInfo(progNo);
			if (info != null) {
				byte[] data = info.getByteArray("INFO_ICON");
				if (data != null) {
					try {
						stream.write(data);
						res = true;
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					res = true;
				}
			}
			return res;
		}
		/**
		 * @brief Set Value, not used for this item.
		 * @param exec The executor.
		 * @param value Ignored.
		 * @return true.
		 */
		protected boolean setValue(Executor exec, String value) {
			return true;
		}
		/**
		 * @brief Read the program icon from the stream into the buffer.
		 * @param exec The executor.
		 * @param stream The stream to be read.
		 * @return The result of bool type.
		 */
		protected boolean readData(Executor exec, InputStream stream) {
			boolean res = false;
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buff = new byte[512];
				int length = 0;
				while ((length = stream.read(buff)) > -1) {
					bos.write(buff, 0, length);
				}
				bos.close();
				res = exec.putProgramInfoIcon(progNo, bos.toByteArray());
			} catch (IOException e) {
				e.printStackTrace();
			}
			return res;
		}
	}

	/**
	 * @brief A class defines Program Name Item. Extending {@link ItemList}
	 */
	private static class ProgramNameItem extends ItemList {
		/** @brief The number of the program. */
		private final int progNo;
		/** 
		 * @brief Construct a new Name item with an acquired ID and a program no.
		 * @param id The ID acquired to be as the ID of this NameItem.
		 * @param progNo The number of the program to be applied.
		 */
		ProgramNameItem(Integer id, int progNo) {
			super(id, TXT, String.format("Program %d name", progNo));
			this.progNo = progNo;
		}

		/**
		 * @brief Get the name of the program.
		 * @param exec The executor.
		 * @return The program name, or null if it is empty.
		 */
		protected String getValue(Executor exec) {
			String value = null;
			Bundle info = exec.getProgramInfo(progNo);
			if (info != null) {
				String name = info.getString("INFO_NAME");
				if (!TextUtils.isEmpty(name)) {
					value = info.getString("INFO_NAME");
				}
			}
			return value;
		}
		/**
		 * @brief Write data, not used for this item.
		 * @param exec The executor.
		 * @param stream Ignored.  
		 * @return true.
		 */
		protected boolean writeData(Executor exec, OutputStream stream) {
			return true;
		}
		/**
		 * @brief Set value to the program information buffer of Name Item.
		 * @param exec The executor.
		 * @param value The program name.
		 * @return true if succeeded, false if failed.
		 */
		protected boolean setValue(Executor exec, String value) {
			return exec.putProgramInfoName(progNo, value);
		}
		/**
		 * @brief Read data, not used for this item.
		 * @param exec The executor.
		 * @param stream Ignored.
		 * @return true.
		 */
		protected boolean readData(Executor exec, InputStream stream) {
			return true;
		}
	}

	/**
	 * @brief A class defines Default Setting Item. Extending {@link ItemList}
	 */
	private static class DefaultItem extends ItemList {
		/**
		 * @brief Constructor of this class.
		 * @param id ID for identifying the item object.
		 */
		DefaultItem(Integer id) {
			super(id, BIN, "Default Setting");
		}

		/**
		 * @brief Get the value as a string.
		 * @param exec The executor.
		 * @return A string of filename.
		 */
		protected String getValue(Executor exec) {
			return "export_default.csv";
		}
		/**
		 * @brief Output the default settings to an output stream.
		 * Put all the preference setting info (as a JSON string) into an output stream.
		 * @param exec The executor.
		 * @param stream The stream to write to.  
		 * @return true if succeeded, false if failed.
		 */
		protected boolean writeData(Executor exec, OutputStream stream) {
			boolean res = false;
			String data = exec.getPreferenceSetting();
			if (data != null) {
				try {
					stream.write(data.getBytes());
					res = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return res;
		}
		protected boolean setValue(Executor exec, String value) {
			return true;
		}
		/**
		 * @brief Read the default settings from the stream and apply them.
		 * @param exec The executor.
		 * @param stream The stream to be read.
		 * @return The result of bool type.
		 */
		protected boolean readData(Executor exec, InputStream stream) {
			boolean res = false;
			BufferedReader br = new BufferedReader(new InputStreamReader(stream));
			try {
				String data = br.readLine();
				exec.setPreferenceSetting(data);
				res = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}
	}

}
