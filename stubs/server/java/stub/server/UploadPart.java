// Stand-in for the shop's backend: file uploads, kept and served back under /files/.
package stub.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

class UploadPart implements ShopServer.Part {
    public void register(ShopServer s) {
        s.on("/web/rs/goodsFile/uploadGoodsFile.json", q -> {
            if (q.files.isEmpty()) throw new Req.Fail("没有文件");
            Map.Entry<String, byte[]> f = q.files.entrySet().iterator().next();
            String name = q.fileNames.get(f.getKey()), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            File out = new File(s.uploads, s.nextId() + ext);
            Files.write(out.toPath(), f.getValue());
            JsonObject o = ShopServer.ok();
            o.addProperty("fileUrl", s.base() + "/files/" + out.getName());
            o.addProperty("fileName", ext.isEmpty() ? name : name.substring(0, name.length() - ext.length()));
            o.addProperty("fileCtype", ext.isEmpty() ? "" : ext.substring(1));
            return o;
        });
    }
}
