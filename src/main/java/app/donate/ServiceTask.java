/*
 * Runs one of several MainService jobs, chosen by mode. These are clearing the preview image, a
 * microphone loop that cuts loud stretches of sound into chunks and sends them on, a scheduled
 * task, a recurring noise-level check that can start recording, and showing the icon view. All
 * state lives in MainService fields. recordState is polled by the capture loop to decide when to
 * stop, and isMonitoring keeps the noise check rescheduling itself through timerHandler. The
 * capture loop blocks its thread for as long as recordState stays in its active set.
 */
package app.donate;

import android.content.Intent;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.dispatch.TaskRunnable;
import app.tasks.PayloadRunnable;

import com.selvitro.quickmp3audiorecorderprohd2.MainService;

import storage.RecorderHolder;

public final class ServiceTask implements Runnable {

    /**
     * 0 clear preview, 1 capture loop, 2 scheduled task, 3 noise check, any other value show icon.
     */
    public final int mode;
    public final MainService service;

    public ServiceTask(MainService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
	public void run() {
		switch (mode) {
			case 0:
				try {
					ImageView imageView = this.service.previewView;
					if (imageView != null) {
						// Resource id 0 clears the image.
						imageView.setImageResource(0);
					}
				} catch (Exception e) {
					e.toString();
				}
				return;
			case 1:
				while (true) {
					int recState = this.service.recordState;
					// States 90, 55, 100, 0, 10 and 150 keep capture running. Any other value
					// stops and releases the recorder, nulls it and ends the task.
					if (recState != 90
							&& recState != 55
							&& recState != 100
							&& recState != 0
							&& recState != 10
							&& recState != 150) {
						// Cleanup
						try {
							AudioRecord audioRecord = this.service.audioRecord;
							if (audioRecord != null) {
								audioRecord.stop();
							}
						} catch (Exception e) {
							e.toString();
						}

						try {
							AudioRecord audioRecord = this.service.audioRecord;
							if (audioRecord != null) {
								audioRecord.release();
							}
						} catch (Exception e) {
							e.toString();
						}

						try {
							if (this.service.audioRecord != null) {
								this.service.audioRecord = null;
							}
						} catch (Exception e) {
							e.toString();
						}
						return;
					}

					try {
						// A new AudioRecord is built on each outer pass, including after a
						// failure, using the minimum buffer size for the service's rate, channel
						// config and format.
						int bufferSize = AudioRecord.getMinBufferSize(this.service.sampleRate, this.service.channelConfig, this.service.audioFormat);
						this.service.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, this.service.sampleRate, this.service.channelConfig, this.service.audioFormat, bufferSize);
						this.service.audioRecord.startRecording();

						long validationStartTime = 0;
						byte[] buffer = new byte[bufferSize];
						float[] volumes = new float[3];
						int counter = 0;

						// Sized as sampleRate × 60 × 2 × 1 bytes, which is 1,920,000 bytes at
						// 16000 Hz.
						byte[] b = new byte[this.service.sampleRate * 60 * 2 * 1];
						int recLength = 0;
						boolean doCheckFlag = false;

						while (true) {
							int state = this.service.recordState;
							if (state != 90
									&& state != 55
									&& state != 100
									&& state != 0
									&& state != 10
									&& state != 150) {
								break;
							}

							int bytesRead = this.service.audioRecord.read(buffer, 0/*offset*/, bufferSize);

							float volume = 0f;
							for (int i = 0; i < bufferSize; i += 2) {
								// 16bit sample size
								short audioSample = (short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8));
								// Adds each sample's magnitude divided by the sample count, giving
								// the chunk's mean level. For example, 1024 bytes read gives 512
								// samples, and a steady magnitude of 100 yields a volume of 100.
								volume += Math.abs(audioSample) / (bytesRead / 2f);
							}
							// Keeps the last three chunk volumes in a ring, so sum is a rolling
							// total over three reads. Before three reads, the initial zeros count
							// toward it.
							volumes[counter % 3] = volume;
							float sum = 0f;
							for (float f : volumes) {
								sum += f;
							}

							// stay quiet until the sound level rises above the threshold
							if (sum >= 0 && sum <= 350  && !doCheckFlag) {
								counter++;
								continue;
							} else if (sum > 350  && !doCheckFlag) {
								// The first sum above 350 opens a segment and stamps its start
								// time; the chunk that crossed the threshold is the first one
								// copied in.
								doCheckFlag = true;
								validationStartTime = System.currentTimeMillis();
							}

							for (int i = 0; i < bytesRead; i++) {
								b[recLength + i] = buffer[i];
							}
							recLength += bytesRead;

							counter++;

							// A segment is sent once sum drops back to 350 or below while it is
							// open, or once counter passes 40. counter also grows during quiet
							// reads and resets only on send, so after a long silence the first
							// loud chunk is sent on its own.
							if (sum >= 0 && sum <= 350  && doCheckFlag || counter > 40) {
								Log.d(this.service.logTag, "Sending..." + counter + " " + (System.currentTimeMillis() - validationStartTime));
								byte[] tmpRawAudioBuffer = new byte[recLength];
								System.arraycopy(b, 0, tmpRawAudioBuffer, 0, recLength);

								String msg = "MainService::beginSendAudioMessageToWearDirectFly:" + recLength;
								Log.d(this.service.logTag, msg);

								// A copy of exactly recLength bytes is handed off, so b can be
								// overwritten right away by the next segment.
								AsyncTask.execute(new PayloadRunnable(this.service, 5, tmpRawAudioBuffer));

								// and reset...
								counter = 0;
								// Resetting these makes the next segment wait again for the sum to
								// exceed 350.
								doCheckFlag = false;
								recLength = 0;
								validationStartTime = 0;
							}
						}

					} catch (Exception e) {
						e.toString();
						// The failed recorder is released before the outer loop makes a new one.
						AudioRecord failed = this.service.audioRecord;
						if (failed != null) {
							failed.release();
							this.service.audioRecord = null;
						}
					}
				}
			case 2:
				// The service decides what the scheduled task does.
				this.service.handleScheduledTask();
				return;
			case 3: {
				RecorderHolder recorderHolder = this.service.noiseClass;
				double amplitude;
				try {
					MediaRecorder recorder = recorderHolder.recorder;
					if (recorder != null) {
						// Max amplitude is scaled down by 2700 before it is compared with
						// noiseThreshold; for example 13500 gives 5.0.
						amplitude = recorder.getMaxAmplitude() / 2700.0;
					} else {
						amplitude = 0.0;
					}
				} catch (Exception e) {
					Log.e(RecorderHolder.TAG, e.toString());
					amplitude = 0.0;
				}
				Log.d(this.service.logTag, "Monitoring Voice..." + amplitude);
				// Triggers only while recordState is 190; pending background-handler work is dropped and
				// the start intent is queued ahead of anything else.
				if (amplitude > this.service.noiseThreshold && this.service.recordState == 190) {
					this.service.onVoiceDetected();
					Intent intent = new Intent();
					intent.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
					this.service.backgroundHandler.removeCallbacksAndMessages(null);
					this.service.backgroundHandler.postAtFrontOfQueue(new TaskRunnable(this.service, intent));
					this.service.voiceTriggered = true;
				}
				// The check reschedules itself every 300 ms for as long as isMonitoring stays
				// true.
				if (this.service.isMonitoring) {
					this.service.timerHandler.postDelayed(this.service.noiseStoptask, 300L);
				}
				return;
			}
			default:
				try {
					// Failures here are logged, unlike mode 0, which discards them.
					ImageView imageView = this.service.iconView;
					if (imageView != null) {
						imageView.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					Log.d(this.service.logTag, e.toString());
				}
				return;
		}
	} /// run
}
