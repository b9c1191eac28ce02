/*
 * Wraps a SingEngine so an Activity can record speech and get scores through XSSingEngineListener.
 * The constructor shows a loading dialog and builds the engine on a background thread. The
 * engine's onReady callback dismisses the dialog and sets inital, and only after that does
 * startXSSingEngine do anything. startXSSingEngine acts as a toggle: when idle it checks the
 * record permission and starts an evaluation whose coreType comes from evalState, and when running
 * it stops. Engine callbacks update the shared running and showValume flags and forward events to
 * the listener on the UI thread.
 */
package com.galnerex;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;

import com.constraint.CoreProvideTypeEnum;
import com.xs.BaseSingEngine;
import com.xs.SingEngine;
import com.xs.utils.AuthorityUtils;
import com.cyrevel.utils.CommonUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class XSSingEngine {

	/**
	 * Every callback here is posted through activity.runOnUiThread. All errors reported from this
	 * class carry code -1.
	 */
	public interface XSSingEngineListener {
		void onXSEngineUpdateVolume(int volume);

		void onXSEngineStart();

		void onXSEngineStop();

		void onXSEngineCancel();

		void onXSEngineResult(double overall, String resultJson, String wavPath);

		void onXSEngineError(int errCode, String errMsg);
	}

	/**
	 * These match the evalState values that start() maps: 0 is en.word.score, 1 is en.sent.score,
	 * and both 2 and 3 are cn.sent.score.
	 */
	public static final int TYPE_ENGLISH_WORD = 0;
	public static final int TYPE_ENGLISH_SENT = 1;
	public static final int TYPE_CHINESE_SENT = 2;
	public static final int TYPE_CHINESE_WORD = 3;
	private SingEngine engine;
	private Activity activity;
	/**
	 * Volatile because it is written both inside UI-thread runnables and directly in the VAD
	 * timeout callbacks.
	 */
	private volatile Boolean running = false;
	/**
	 * Becomes true only in onReady. It is never reset, so a failed init leaves starts blocked with
	 * the "initializing" toast.
	 */
	private Boolean inital = false;
	private String uniqueId = "";
	private String evaluationContent = "";
	private XSSingEngineListener listener;
	/**
	 * True from onBegin until onEnd or cancel; volume updates reach the listener only while it is
	 * set.
	 */
	private boolean showValume = false;
	private static final int FLAG_RECORD_AUDIO = 0x02;
	/**
	 * Stays -1 until a start request. With a value outside 0 to 3, start() puts no coreType into
	 * the config.
	 */
	private int evalState = -1;

	public XSSingEngine(Activity activity, XSSingEngineListener listener) {
		this.activity = activity;
		this.listener = listener;
		initSingEnge();
	}

	ProgressDialog mProgressDialog;

	/**
	 * The dialog is dismissed in onReady. If engine setup throws, the dialog is dismissed, the
	 * error is reported to the listener, and inital stays false.
	 */
	private void initSingEnge() {
		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.setMessage("正在加载...");
		mProgressDialog.show();
		// Engine creation runs off the caller's thread; the fields it sets are read later by
		// start, stop and the callbacks.
		new Thread() {
			@Override
			public void run() {
				try {
					engine = SingEngine.newInstance(activity);
					engine.setListener(mResultListener);
					engine.setServerType(CoreProvideTypeEnum.CLOUD);
					engine.setOpenVad(true, "vad.0.1.bin");
					// A front VAD timeout leads to onFrontVadTimeOut, which cancels. A back VAD
					// timeout leads to onBackVadTimeOut, which stops.
					engine.setFrontVadTime(3000);
					engine.setBackVadTime(15000);
					JSONObject exInfo = engine.buildInitJson("YOUR_APP_KEY", "YOUR_SECRET_KEY");
					engine.setNewCfg(exInfo);
					engine.newEngine();
				} catch (Exception e1) {
					e1.printStackTrace();
					// String.valueOf turns a null exception message into the text "null" instead
					// of passing null to the listener.
					final String initErrMsg = String.valueOf(e1.getMessage());
					activity.runOnUiThread(new Runnable() {
						public void run() {
							mProgressDialog.dismiss();
							if (listener != null) {
								listener.onXSEngineError(-1, initErrMsg);
							}
						}
					});
				}

			}
		}.start();

	}

	/**
	 * Arguments are stored only when a start is attempted; while running, they are ignored and the
	 * call stops the evaluation. If the record permission is missing, the permission is requested
	 * and nothing starts, so the caller must call again after it is granted.
	 */
	public void startXSSingEngine(String evaluationContent, String uniqueId, int evalState) {
		if (inital) {
			if (!running) {
				if (recordPermissionChecks()) {
					this.uniqueId = uniqueId;
					this.evaluationContent = evaluationContent;
					this.evalState = evalState;
					start(evaluationContent);
				}
			} else {
				stop();
			}
		} else {
			CommonUtils.showShortToast(activity, "正在初始化引擎，请稍后");
		}
	}

	BaseSingEngine.ResultListener mResultListener = new BaseSingEngine.ResultListener() {

		@Override
		public void onUpdateVolume(final int volume) {
			Log.v("test", "-----onUpdateVolume()-----\nvolume:" + volume);
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (listener != null) {
						if (showValume) {
							listener.onXSEngineUpdateVolume(volume);
						}
					}
				}
			});
		}

		@Override
		public void onResult(final JSONObject data) {
			Log.v("test", "-----onResult()-----" + data.toString());
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// A result is delivered only when the engine reports a non-empty wav path
					// whose file exists. With an empty path, neither a result nor an error reaches
					// the listener.
					String wavPath = engine.getWavPath();
					if (wavPath != null && !TextUtils.isEmpty(wavPath)) {
						File wavFile = new File(engine.getWavPath());
						if (wavFile.exists()) {
							if (listener != null) {
								double overall = 0;
								String array = "";
								try {
									// If "result" is missing, the listener gets overall 0 and an
									// empty string. If only "overall" is missing, it gets the
									// result JSON with overall 0.
									JSONObject jsonObject = data.getJSONObject("result");
									array = jsonObject.toString();
									overall = jsonObject.getDouble("overall");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								listener.onXSEngineResult(overall, array, engine.getWavPath());
							}

						} else {
							if (listener != null) {
								listener.onXSEngineError(-1, "语音评测失败，评测文件不存在");
							}

						}
					}

				}
			});
		}

		@Override
		public void onReady() {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mProgressDialog.dismiss();
					// Set on the UI thread after the dialog closes, so a start request only
					// succeeds once onReady has run.
					inital = true;
				}
			});
			Log.e("------onReady-------", "onReady()");
		}

		@Override
		public void onRecordStop() {

		}

		@Override
		public void onRecordingBuffer(byte[] data, int len) {

		}

		@Override
		public void onRecordLengthOut() {
			// Reaching the recording length limit ends the evaluation with a normal stop, not a
			// cancel.
			Log.e("--onRecordLengthOut----", "录音超时");
			stop();
		}

		@Override
		public void onFrontVadTimeOut() {
			Log.e("--onFrontVadTimeOut----", "前置超时");
			// Running is cleared before cancel, so an immediate startXSSingEngine call starts a
			// new evaluation rather than stopping.
			running = false;
			cancel();
		}

		@Override
		public void onEnd(final int Code, final String msg) {
			// Code 0 reports a normal stop; any other code is passed to onXSEngineError as msg,
			// with code -1.
			Log.v("test", "-----onEnd()-----\nCode:" + Code + "\nmsg:" + msg);
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					running = false;
					showValume = false;
					if (Code == 0) {
						if (listener != null) {
							listener.onXSEngineStop();
						}
					} else {
						if (listener != null) {
							listener.onXSEngineError(-1, msg);
						}
					}
				}
			});

		}

		@Override
		public void onPlayCompeleted() {

		}

		@Override
		public void onBegin() {
			Log.v("test", "-----onBegin()-----");
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					showValume = true;
					if (listener != null) {
						listener.onXSEngineStart();
					}
				}
			});

		}

		@Override
		public void onBackVadTimeOut() {
			// Ends with stop rather than cancel, so the listener does not get onXSEngineCancel
			// here.
			Log.e("--onBackVadTimeOut----", "后置超时");
			running = false;
			stop();

		}
	};

	/**
	 * For example, evalState 1 with refText "apple" yields coreType en.sent.score together with
	 * rank 100, symbol 1 and rateScale 1.3. Running is set only after engine.start returns without
	 * throwing; on an exception the error goes to the listener and running stays false. With a
	 * null engine the call does nothing.
	 */
	private void start(String refText) {
		if (engine != null) {
			try {
				JSONObject cfg = new JSONObject();
				if (evalState == 0) {
					cfg.put("coreType", "en.word.score");
				} else if (evalState == 2 || evalState == 3) {
					cfg.put("coreType", "cn.sent.score");
				} else if (evalState == 1) {
					cfg.put("coreType", "en.sent.score");
				}
				cfg.put("refText", refText);
				cfg.put("rank", 100);
				cfg.put("symbol", 1);
				cfg.put("rateScale", 1.3f);
				JSONObject request = engine.buildStartJson("guest", cfg);
				engine.setStartCfg(request);
				Log.v("test", "-----开始评测-----");
				engine.start();
				running = true;
			} catch (Exception e) {
				e.printStackTrace();
				final String startErrMsg = String.valueOf(e.getMessage());
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (listener != null) {
							listener.onXSEngineError(-1, startErrMsg);
						}
					}
				});
			}
		}
	}

	private void stop() {
		if (engine != null) {
			// Clears running at once; the listener is told later, through onEnd.
			engine.stop();
			running = false;
		}
	}

	/**
	 * Unlike stop, this notifies onXSEngineCancel directly and clears showValume even when the
	 * engine is null.
	 */
	private void cancel() {
		if (engine != null) {
			engine.cancel();
			running = false;
		}
		showValume = false;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onXSEngineCancel();
				}
			}
		});
	}

	private boolean recordPermissionChecks() {
		// Returns true only if RECORD_AUDIO is already granted; otherwise it requests it with
		// FLAG_RECORD_AUDIO as the request code and returns false.
		boolean recordAudioGranted = AuthorityUtils.permissionChecks(activity, Manifest.permission.RECORD_AUDIO);
		if (!recordAudioGranted) {
			String[] permissionStr = { Manifest.permission.RECORD_AUDIO };
			AuthorityUtils.permissionChecksRequest(activity, permissionStr, FLAG_RECORD_AUDIO);
			return false;
		} else {
			return true;
		}
	}
}
