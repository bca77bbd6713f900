// Stand-in for the Umeng update SDK's answer, which no registry here serves; the stand-in agent
// never makes one.
package com.umeng.update;

public class UpdateResponse {
}
