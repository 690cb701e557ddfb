/*
 * Fetches one feed for each queued intent, stores its entries through a FeedStore over the content
 * resolver, and broadcasts when work starts and when it is processed. The static activeParser and
 * activeFeeds are shared between onHandleIntent, which runs on the IntentService worker thread,
 * and onDestroy. onDestroy clears the parser's running flag, and onHandleIntent reads that flag to
 * tell whether the feed was read through. The Handler made in onCreate posts error toasts to the
 * main thread. The Flickr path differs from the general path: it does no format sniffing, uses
 * only an RSS parser, and does not follow redirects.
 */
package com.ixlerel.dev631029.app789861;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

import com.feeds.parsing.ParseException;
import com.feeds.parsing.XmlFeedReader;
import com.feeds.parsing.steps.ParserStep;

public class RssService extends IntentService {

	/**
	 * Taken from the CHANNEL_ID extra, which Bundle.getLong returns as 0 when it is absent. It is
	 * used as the FeedStore channel, as the preferences key and in the delete filter.
	 */
	private long channelId = -1;
	private String feedUrl = "";
	
	public RssService() {
		super("RssService");
	}

	/**
	 * Static so that onDestroy can reach the parser that is running on the worker thread. Each
	 * handled intent clears it at the end.
	 */
	private static XmlFeedReader<FeedStore> activeParser;
	/**
	 * Raised when an intent with extras starts and lowered after its fetch. FEED_PROCESSED is sent
	 * only when the count is back to 0.
	 */
	private static int activeFeeds = 0;
	
	/**
	 * Weak, so showToast drops the message once the handler is gone or before onCreate has set it.
	 */
	private WeakReference<Handler> handlerRef = null;
	
	private FeedStore feedStore = null;
	private FeedParsers feedParsers = new FeedParsers();
	
	/**
	 * Posted through the Handler so that Toast is called on the Handler's thread and not on the
	 * worker thread.
	 */
	final class ToastRunnable implements Runnable
	{
		String message;
		
		public ToastRunnable(String text)
		{
			message = text;
		}
		
		@Override
		public final void run()
		{
			Toast.makeText(RssService.this, message, Toast.LENGTH_SHORT).show();
		}
	}	
	
	private void showToast(String message)
	{
		if (handlerRef != null)
		{
			Handler handler = handlerRef.get();
			if (handler != null)
			{
				handler.post(new ToastRunnable(message));
			}
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) 
	{
		Bundle extras = intent.getExtras();
		// Reset so that an intent without extras does not keep the previous URL. Note that
		// getString("URL") can still set it to null.
		feedUrl = "";
		if (extras != null) 
		{ 
			 channelId = extras.getLong("CHANNEL_ID");			 
			 feedUrl = extras.getString("URL");			 
			 boolean mediaSupport = extras.getBoolean("MEDIA_SUPPORT");
			 boolean flickrActivity = extras.getBoolean("FLICKR_ACTIVITY", false);
			 
			 Intent startingIntent = new Intent();
			 startingIntent.setAction("com.ixlerel.dev631029.app789861.intent.action.FEED_STARTING");
			 startingIntent.addCategory(Intent.CATEGORY_DEFAULT);
			 startingIntent.putExtra("URL", feedUrl);
			 startingIntent.putExtra("STARTING", true);		 
			 sendBroadcast(startingIntent);
			 activeFeeds++;
			 
			 // Taken before the download. The same value is stored as the channel's refresh date
			 // and later used as the delete cutoff.
			 String feedRefreshDate = DateParser.formatNow();
			 // Set once the whole feed has been read; a failed or stopped read removes nothing.
			 boolean feedRead = false;
			 
			 String channelIdStr = String.valueOf(channelId);
	    	 // Written before the fetch, so the date is recorded even when the download or parse
	    	 // fails.
	    	 SharedPreferences refreshDatesPrefs = getSharedPreferences("com.ixlerel.dev631029.app789861.RssRefreshDates", MODE_PRIVATE);
	    	 if (refreshDatesPrefs != null) 
	    	 {
	    		 SharedPreferences.Editor editor = refreshDatesPrefs.edit();
	    		 if (editor != null)
	    		 {
	    			 editor.putString(channelIdStr, feedRefreshDate);
	    			 editor.commit();
	    		 }
	    	 }	    	
	    	 
	    	if (!flickrActivity)
	    	{			
				feedStore = new FeedStore(getContentResolver(), channelId, mediaSupport, (feedUrl != null && !feedUrl.equals("")) ? feedUrl.contains("www.pinterest.com") : false);
				feedStore.open();
				
				XmlFeedReader<FeedStore> parser = null;
				
				System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.ixlerel.dev631029.app789861)");
	        	HttpClient httpClient = new DefaultHttpClient();       
	        	try {
	                HttpParams params = httpClient.getParams();
	                
	                HttpGet request = new HttpGet(feedUrl);
	                
	                // Sets a 10-second socket read timeout (SO_TIMEOUT is in milliseconds).
	                params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
	                params.setParameter(CoreProtocolPNames.USER_AGENT, "Mozilla/5.0 (com.ixlerel.dev631029.app789861)");
	                HttpClientParams.setRedirecting(params, true);
	                
	                HttpResponse response = httpClient.execute(request);           
	                
	                InputStream is = response.getEntity().getContent();
	                
	                // The body is unwrapped only when the header value is "gzip" in any letter
	                // case. Other encodings are passed to the parser as they are.
	                Header contentEncoding = response.getFirstHeader("Content-Encoding");
	                if (contentEncoding != null &&
	                		contentEncoding.getValue().equalsIgnoreCase("gzip"))
	                {
	                	is = new GZIPInputStream(is);
	                }	
	                
	                try
	                {		                
	                	PushbackInputStream pbis = null;
	                	try
	                	{
	                		// The pushback size matches the 1024-byte sniff buffer, so everything
	                		// read for sniffing can be pushed back.
	                		pbis = new PushbackInputStream(new SkippingInputStream(is),1024);
							byte[] first1024 = new byte[1024];
							// One read may return fewer than 1024 bytes. For example, if it
							// returns 300, then the markers are searched only in those 300 bytes
							// and the zero bytes that follow them.
							int len = pbis.read(first1024);
							String firstBytes = new String(first1024);
							
							boolean hasRDF = firstBytes.contains("<rdf:RDF");
							boolean hasATOM = firstBytes.contains("<feed");
							boolean hasRSS = firstBytes.contains("<rss");
	                		
							// Pushing the sniffed bytes back lets the parser start at byte 0. On
							// an empty stream, len is -1 and nothing is pushed back.
							if (len > 0)
								pbis.unread(first1024, 0, len);
														
							// unknown format: try RSS and Atom
							if (!hasRDF && !hasATOM && !hasRSS)
							{
								hasRSS = true;
								hasATOM = true;
							}
							
		            		// The steps are added in the order RDF, RDF compat, RSS, Atom.
		            		List<ParserStep> parserList = new ArrayList<>();
		            		
		            		if (hasRDF)
		            		{
			        	        feedParsers.addParser(parserList, new FeedParsers.RdfParser(), mediaSupport, true);
		            			feedParsers.addParser(parserList, new FeedParsers.RdfCompatParser(), mediaSupport, true);
		            		}
		            		
		            		if (hasRSS)
		            			feedParsers.addParser(parserList, new FeedParsers.RssParser(mediaSupport), mediaSupport, true);
		            		
		            		if (hasATOM)
		            			feedParsers.addParser(parserList, new FeedParsers.AtomParser(), mediaSupport, true);
							
		            		ParserStep[] parserArr = parserList.toArray(new ParserStep[parserList.size()]);
		        	        parser = new XmlFeedReader<FeedStore>(parserArr); 
		            		// Published so that onDestroy can stop this parse.
		            		activeParser = parser;
	                		parser.parse(pbis,feedStore);
	                		// onDestroy sets running to false, so a parse stopped that way leaves
	                		// feedRead false, and no entries are deleted afterwards.
	                		feedRead = parser.running;
	                	}
	                	catch (ParseException pe)
	                	{
	                		// feedRead stays false, so a parse error never triggers the
	                		// stale-entry delete.
	                		showToast(getString(R.string.error_parsing_xml));
	                	}
	                	catch (IOException e)
	                	{
	                		// A read failure is reported as a failed fetch is, below.
	                		throw e;
	                	}
	                	catch (Exception e)
	                	{
	                		// other parse failures are ignored
	                	}
	                	finally
	                	{
	                		if (pbis != null)
	                			pbis.close();
	                	}
	                }
	                finally
	                {
	                	is.close();
	                }
	                
	        	} catch (UnknownHostException e) {
	        		// This catch must come before the IOException catch, because
	        		// UnknownHostException is a subclass of IOException.
	        		showToast(getString(R.string.unable_to_resolve_host));
	        	} catch (IOException e) {
	        		showToast(e.getMessage());
	        	} catch (IllegalArgumentException e) {
	        		showToast(e.getMessage());
	        	} catch (IllegalStateException e) {
	        		showToast(getString(R.string.invalid_url_unable_to_process_data));
	        	}
	        	// Each intent makes its own client, and it is shut down here whether the fetch
	        	// succeeded or not.
	        	httpClient.getConnectionManager().shutdown();
	        	                                
	            feedStore.close();
	    	}
	    	else
	    	{
	    		// Here media support is always on, the Pinterest flag is off, and addParser is
	    		// called with false as its last argument.
	    		feedStore = new FeedStore(getContentResolver(), channelId, true, false);
	    		feedStore.open();
	    		
	    		XmlFeedReader<FeedStore> parser = null;
	    		
	    		// The user agent is set only as the system property. No USER_AGENT parameter is
	    		// added in this branch.
	    		System.setProperty("httpclient.useragent", "com.ixlerel.dev631029.app789861");
	    	    HttpClient httpClient = new DefaultHttpClient();       
	            		
	            try {
	            	HttpParams params = httpClient.getParams();
	            	
	            	HttpGet request = new HttpGet(feedUrl);
	            	
	            	params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
	            	// Redirects are not followed here, unlike in the general branch.
	            	HttpClientParams.setRedirecting(params, false);
	                HttpResponse response = httpClient.execute(request);           
	                
	                InputStream is = response.getEntity().getContent();
	                
	                Header contentEncoding = response.getFirstHeader("Content-Encoding");
	                if (contentEncoding != null &&
	                		contentEncoding.getValue().equalsIgnoreCase("gzip"))
	                {
	                	is = new GZIPInputStream(is);
	                }	
	                
	                try
	                {			                
	                	PushbackInputStream pbis = null;		                
	                	try
	                	{
	                		// Neither the sniffing read nor SkippingInputStream is used, because
	                		// only the RSS parser is registered.
	                		pbis = new PushbackInputStream(is,1024);        	                	
	                		
		            		List<ParserStep> parserList = new ArrayList<>();
		            		
		            		feedParsers.addParser(parserList, new FeedParsers.RssParser(true), true, false);
		            		
		            		ParserStep[] parserArr = parserList.toArray(new ParserStep[parserList.size()]);
		        	        parser = new XmlFeedReader<FeedStore>(parserArr);
		            		activeParser = parser;
	            			parser.parse(pbis, feedStore);
	            			feedRead = parser.running;
	                	}
	                	catch (ParseException pe)
	                	{
	                		showToast(getString(R.string.error_parsing_xml));
	                	}
	                	catch (IOException e)
	                	{
	                		// A read failure is reported as a failed fetch is, below.
	                		throw e;
	                	}
	                	catch (Exception e)
	                	{
	                		// other parse failures are ignored
	                	}
	                	finally
	                	{
	                		if (pbis != null)
	                			pbis.close();
	                	}
	                }
	                finally
	                {
	                	is.close();
	                }
	        	} catch (UnknownHostException e) {
	        		showToast(getString(R.string.unable_to_resolve_host));
	        	} catch (IOException e) {
	        		showToast(e.getMessage());
	        	} catch (IllegalArgumentException e) {
	        		showToast(e.getMessage());
	        	} catch (IllegalStateException e) {
	        		showToast(getString(R.string.invalid_url_unable_to_process_data));
	        	}
	        	httpClient.getConnectionManager().shutdown();
	        	                                
	            feedStore.close();
	    	}
	    	
	    	// Lowered after feedStore.close, whichever branch ran and whether it succeeded.
	    	activeFeeds--;
			 
			// Deletes this channel's entries whose last_update is earlier than the refresh date.
			// It runs only when the whole feed was read.
			if (feedRead && extras.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false))
			{	
				// The cutoff is the date string taken before the download, so only entries with an
				// earlier last_update are removed.
				getContentResolver().delete(RssContract.EntryContract.entriesUri,
					"channel_id= ? AND last_update < ?", 
					new String[] {String.valueOf(channelId), feedRefreshDate});
			}
			
	    	// With intents handled one at a time, the count is normally 0 here, so each intent
	    	// ends with this broadcast.
	    	if (activeFeeds == 0)
	    	{
				 Intent processedIntent = new Intent();
				 processedIntent.setAction("com.ixlerel.dev631029.app789861.intent.action.FEED_PROCESSED");
				 processedIntent.addCategory(Intent.CATEGORY_DEFAULT);
				 processedIntent.putExtra("URL", feedUrl);
				 processedIntent.putExtra("STARTING", false);		 
				 sendBroadcast(processedIntent);
	    	}
        
	    	// Cleared so that a later onDestroy does not touch a finished parser.
	    	activeParser = null;
		 }
	}
	
	@Override
	public void onDestroy()
	{
		// Stops a parse still in progress by clearing its running flag, which also stops the later
		// delete.
		if (activeParser != null)
		{
			activeParser.running = false;
			activeParser = null;
		}
		
		super.onDestroy();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		
		// onCreate runs on the main thread, so the Handler is bound to the main looper that the
		// toasts need.
		handlerRef = new WeakReference<Handler>(new Handler());
	}		

	/**
	 * Guards against streams whose skip() returns 0 before the end of data.
	 */
	final static class SkippingInputStream extends FilterInputStream {
		public SkippingInputStream(final InputStream inputStream) {
			super(inputStream);
		}

		/**
		 * Loops until all bytes are skipped or the stream ends, and reads one byte when the
		 * wrapped skip makes no progress. For example, skip(10) where in.skip returns 4, then 0,
		 * then a read hits end of stream: remain goes 10→6, then the loop breaks, and the method
		 * returns 4.
		 */
		@Override
		public final long skip(final long skipValue) throws IOException {
			long remain = skipValue;
			while (remain > 0) {
				final long skipped = in.skip(remain);
				if (skipped == 0) {
					// if skip returns 0, check for EOF
					if (read() < 0)
						break; // EOF
					// The byte consumed by read() counts as one skipped byte.
					--remain;
				} else {
					remain -= skipped;
				}
			}
			return skipValue - remain;
		}
	}
	
}
